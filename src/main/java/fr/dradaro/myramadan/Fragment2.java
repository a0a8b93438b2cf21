package fr.dradaro.myramadan;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import java.util.List;

/**
 * The task manager: adds, edits and deletes MainActivity's cards.
 * Activities that contain this fragment must implement the
 * {@link Fragment2.OnFragmentInteractionListener} interface
 * to handle interaction events.
 */
public class Fragment2 extends Fragment {

    private OnFragmentInteractionListener mListener;

    /**
     * MainActivity's cards, shared with the adapter and read by CustomListener.
     */
    List<Card> cardList;
    private MyAdapterFrag2 adapter;
    private RecyclerView recyclerView;

    public Fragment2() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_fragment2, container, false);

        cardList = ((MainActivity) getActivity()).getCardList();
        adapter = new MyAdapterFrag2(this.getContext(), cardList, this);
        recyclerView = (RecyclerView) view.findViewById(R.id.frag2_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        recyclerView.setAdapter(adapter);

        Button addTaskBtn = (Button) view.findViewById(R.id.add_task_btn);
        addTaskBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddTaskDialog();
            }
        });

        if (mListener != null) {
            mListener.onFragmentInteraction(getString(R.string.menu_2));
        }

        return view;
    }

    /**
     * Offers the built-in tasks and, as the last entry, a typed one. The positive button's click is
     * replaced by a CustomListener for the picked title, so an error keeps the dialog open.
     */
    private void AddTaskDialog() {
        View mView = LayoutInflater.from(this.getContext()).inflate(R.layout.add_task_dialog, null);
        final Spinner spinner = (Spinner) mView.findViewById(R.id.add_task_spinner);
        final EditText autreTask = (EditText) mView.findViewById(R.id.add_task_name_edittext);
        final EditText noteTask = (EditText) mView.findViewById(R.id.add_task_info);

        final String[] tasks = getResources().getStringArray(R.array.default_tasks_array);
        spinner.setAdapter(new ArrayAdapter<String>(this.getContext(), android.R.layout.simple_spinner_dropdown_item, tasks));

        final AlertDialog addTaskDialog = new AlertDialog.Builder(this.getContext())
                .setView(mView)
                .setTitle("Ajouter une tâche")
                .setPositiveButton("Ajouter", null)
                .setNegativeButton("Annuler", null)
                .create();
        addTaskDialog.show();

        // getButton returns the button only once the dialog has been shown.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // Only the last entry, a typed task, asks for a name.
                autreTask.setVisibility(pos == tasks.length - 1 ? View.VISIBLE : View.GONE);
                addTaskDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(
                        new CustomListener(addTaskDialog, Fragment2.this, tasks[pos], autreTask, noteTask));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    public void AddNewTask(String title, String info, boolean custom) {
        cardList.add(new Card(title, info, false, custom));
        adapter.notifyItemInserted(cardList.size() - 1);
        UpdateItemList(cardList);
    }

    public void EditTask(int position, String title, String info, boolean custom) {
        Card card = cardList.get(position);
        card.title = title;
        card.info = info;
        card.custom = custom;
        adapter.notifyItemChanged(position);
        UpdateItemList(cardList);
    }

    public void ScrollToBottom() {
        recyclerView.scrollToPosition(cardList.size() - 1);
    }

    /**
     * Called after each change; MainActivity saves the list.
     */
    public void UpdateItemList(List<Card> cardList) {
        ((MainActivity) getActivity()).UpdateCardList(cardList);
    }


    // METHODS FOR FRAGMENT LIFE CYCLE MANAGEMENT

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(String string);
    }
}
