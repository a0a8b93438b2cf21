package fr.dradaro.myramadan;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link Fragment5.OnFragmentInteractionListener} interface
 * to handle interaction events.
 */
public class Fragment5 extends Fragment implements AdapterView.OnItemSelectedListener {

    private OnFragmentInteractionListener mListener;

    public Fragment5() {
        // Required empty public constructor
    }

    /**
     * Text of the last spinner item reported to onItemSelected.
     */
    String spinnerValue;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_fragment5, container, false);

        Button goToFrag1Btn = (Button) view.findViewById(R.id.starting_date_Btn);

        goToFrag1Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GoToFrag1();
            }
        });

        // set fonts
        AssetManager am = this.getContext().getApplicationContext().getAssets();
        Typeface custom_font_regular = Typeface.createFromAsset(am, "Raleway-Regular.ttf");

        Spinner spinner1 = (Spinner) view.findViewById(R.id.starting_date_spinner);

        TextView textView = (TextView) view.findViewById(R.id.starting_date_textView);
        textView.setTypeface(custom_font_regular);

        // Application of the Array to the Spinner
        String[] spinnerEntries = getResources().getStringArray(R.array.starting_date_array);
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this.getContext(), R.layout.spinner_item_starting_date, spinnerEntries);
        spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_item_starting_date);

        spinner1.setAdapter(spinnerArrayAdapter);
        // The listener is attached before the selection is set, so the preselected entry is also
        // reported to MainActivity.
        spinner1.setOnItemSelectedListener(this);

        // Always preselects the second entry of starting_date_array. The array needs at least two
        // items, or this throws ArrayIndexOutOfBoundsException.
        String trueDate = spinnerEntries[1];

        if (trueDate != null){
            // Looked up in the same adapter, so the position is found. It is 1 unless an earlier
            // entry has identical text.
            int truePosition = spinnerArrayAdapter.getPosition(trueDate);
            spinner1.setSelection(truePosition);
        }

        // Disabled after the selection, so the shown date stays fixed while the chosen value still
        // applies.
        spinner1.setEnabled(false);

        if (mListener != null) {
            mListener.onFragmentInteraction(getString(R.string.menu_5));
        }

        return view;
    }

    private void GoToFrag1(){

        // get main activity
        MainActivity activity = (MainActivity) getActivity();

        // go to fragment 1
        activity.GotoFragment(new Fragment1());
    }


    // METHODS FOR FRAGMENT LIFE CYCLE MANAGEMENT

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the callback, or attaching fails at once.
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

    /**
     * Runs on every selection, including the programmatic one, and forwards the item text. The
     * host activity must be a MainActivity, since getActivity() is cast.
     */
    public void onItemSelected(AdapterView<?> parent, View view,  int pos, long id) {

        spinnerValue = parent.getItemAtPosition(pos).toString();

        // get main activity
        MainActivity activity = (MainActivity) getActivity();

        // update starting date
        activity.UpdateStartingDate(spinnerValue);
    }

    /**
     * No action is taken; the starting date keeps its last value.
     */
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     * <p>
     * See the Android Training lesson <a href=
     * "http://developer.android.com/training/basics/fragments/communicating.html"
     * >Communicating with Other Fragments</a> for more information.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(String string);
    }
}
