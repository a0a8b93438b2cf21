package fr.dradaro.myramadan;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Today's tasks: MainActivity's cards, ticked in MyAdapter.
 * Activities that contain this fragment must implement the
 * {@link Fragment1.OnFragmentInteractionListener} interface
 * to handle interaction events.
 */
public class Fragment1 extends Fragment {

    private OnFragmentInteractionListener mListener;

    public Fragment1() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_fragment1, container, false);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.frag1_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        recyclerView.setAdapter(new MyAdapter(this.getContext(), ((MainActivity) getActivity()).getCardList(), this));

        if (mListener != null) {
            mListener.onFragmentInteraction(getString(R.string.menu_1));
        }

        return view;
    }

    /**
     * Called by MyAdapter after each tick; MainActivity saves the list.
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
