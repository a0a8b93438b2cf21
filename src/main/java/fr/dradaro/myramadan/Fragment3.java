/*
 * Draws the stored days' percentages as three ten-bar charts, one per block of ten days.
 * onCreateView reads the day list from the host MainActivity and draws all three charts through
 * fillBlank. It then redraws each chart whose block holds data, and hides the empty-state panel
 * once any day exists. Each fillGraphLine method takes a block already cut by getGraph1List,
 * getGraph2List or getGraph3List, writes it over ten zero bars, and hands the chart to DesignGraph
 * for styling. The fill methods read the view field, so they need onCreateView to have set it
 * first.
 */
package fr.dradaro.myramadan;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link Fragment3.OnFragmentInteractionListener} interface
 * to handle interaction events.
 */
public class Fragment3 extends Fragment {

    /**
     * Starts empty and is replaced in onCreateView by the list the host MainActivity returns; the
     * chart and slice methods all read it from here.
     */
    private List<MyDay> dayList = new ArrayList<MyDay>();

    private OnFragmentInteractionListener mListener;
    /**
     * Root of the inflated layout, kept so the fill methods can find the chart views after
     * onCreateView has returned.
     */
    private View view;

    public Fragment3() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_fragment3, container, false);

        // set fonts
        AssetManager am = this.getContext().getApplicationContext().getAssets();
        Typeface custom_font_regular = Typeface.createFromAsset(am, "Raleway-Regular.ttf");
        Typeface custom_font_bold = Typeface.createFromAsset(am, "Raleway-Bold.ttf");

        TextView headerText = (TextView) view.findViewById(R.id.frag3_header_text);
        TextView emptyFragText = (TextView) view.findViewById(R.id.empty_frag3_text);
        TextView graph3Text = (TextView) view.findViewById(R.id.graph3_title);
        LinearLayout emptyFragLayout = (LinearLayout) view.findViewById(R.id.empty_frag3_layout);
        Button  emptyFragBtn = (Button) view.findViewById(R.id.empty_frag3_btn);

        emptyFragBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Casts the host to MainActivity, so this fragment only works inside that
                // activity; any other host throws ClassCastException here.
                GotoFragment1();
            }
        });

        headerText.setTypeface(custom_font_regular);
        emptyFragText.setTypeface(custom_font_regular);
        graph3Text.setTypeface(custom_font_bold);

        // get day list
        dayList = ((MainActivity)getActivity()).getDayList();

        // fill chart
        fillBlank(true, true, true);

        // Ten days per chart. A list of 15 days fills chart 1 with days 1–10 and chart 2 with days
        // 11–15. Chart 3 keeps the ten zero bars fillBlank gave it, and the empty panel is hidden
        // because the size is above zero.
        if (dayList.size() > 0) {
            fillGraphLine1(getGraph1List(dayList));
            emptyFragLayout.setVisibility(View.GONE);
        }

        if (dayList.size() > 10 ) {
            fillGraphLine2(getGraph2List(dayList));
        }

        if (dayList.size() > 20 ) {
            fillGraphLine3(getGraph3List(dayList));
        }

        // get activity's title to set as a header
        if (mListener != null) {
            // Reports this screen's title string to the host through the listener stored in
            // onAttach.
            mListener.onFragmentInteraction(getString(R.string.menu_3));
        }

        return view;
    }

    private void GotoFragment1() {
        ((MainActivity)getActivity()).GotoFragment(new Fragment1());
    }

    /**
     * Each flag redraws one chart from its slice of dayList. With an empty slice, the chart still
     * gets ten bars, all at zero, labelled with its day numbers.
     */
    private void fillBlank(boolean line1, boolean line2, boolean line3) {

        BarChart barChart1 = (BarChart) view.findViewById(R.id.bar_chart_1);
        BarChart barChart2 = (BarChart) view.findViewById(R.id.bar_chart_2);
        BarChart barChart3 = (BarChart) view.findViewById(R.id.bar_chart_3);

        // fill graph bar
        if (line1) {
            fillGraphLine1(getGraph1List(dayList));
        }

        if (line2) {
            fillGraphLine2(getGraph2List(dayList));
        }

        if (line3) {
            fillGraphLine3(getGraph3List(dayList));
        }

    }


    /**
     * Builds chart 1 for days 1 to 10. It starts with ten placeholder bars at zero labelled "1" to
     * "10", then each day in the given list overwrites the bar at its own index with its
     * percentage. The list must hold at most ten days, since entries has exactly ten slots and set
     * throws IndexOutOfBoundsException past index 9.
     */
    private void fillGraphLine1(List<MyDay> dayList) {

        // get bar graph
        BarChart barChart1 = (BarChart) view.findViewById(R.id.bar_chart_1);

        // fill data
        ArrayList<BarEntry> entries = new ArrayList<>();
        ArrayList<String> labels = new ArrayList<>();

        for (int j=0 ; j < 10 ; j++){
            entries.add( new BarEntry(0f, j) );
            labels.add(String.valueOf(j+1));
        }

        for (int i=0 ; i < dayList.size() ; i++){
            entries.set(i, new BarEntry(dayList.get(i).percentage, i ));
        }

        // MyBarDataSet receives the context and a three-colour palette; how those colours map to
        // bars is left to that class and the charting library.
        MyBarDataSet dataSet = new MyBarDataSet(entries, getString(R.string.legend_chart));
        dataSet.setContext(this.getContext());
        dataSet.setValueTextColor(Color.WHITE);

            // set different colors for each bar
        dataSet.setColors(new int[] { getResources().getColor(R.color.graph_red),
                getResources().getColor(R.color.graph_yellow),
                getResources().getColor(R.color.graph_green) });


        BarData data = new BarData(labels, dataSet);
        barChart1.setData(data);
        barChart1.animateY(1500); // animate
        DesignGraph(barChart1);
    }

    /**
     * Same construction as fillGraphLine1 for chart 2, but the labels run "11" to "20" while bar
     * indices stay 0 to 9. For example, the list for days 11–13 fills bars 0–2 and leaves the bars
     * labelled 14 to 20 at zero.
     */
    private void fillGraphLine2(List<MyDay> dayList) {

        // get bar graph
        BarChart barChart2 = (BarChart) view.findViewById(R.id.bar_chart_2);

        // fill data
        ArrayList<BarEntry> entries = new ArrayList<>();
        ArrayList<String> labels = new ArrayList<>();

        for (int j=0 ; j < 10 ; j++){
            entries.add( new BarEntry(0f, j) );
            labels.add(String.valueOf(j+11));
        }

        for (int i=0 ; i < dayList.size() ; i++){
            entries.set(i, new BarEntry(dayList.get(i).percentage, i ));
        }

        MyBarDataSet dataSet = new MyBarDataSet(entries, getString(R.string.legend_chart));
        dataSet.setContext(this.getContext());

        dataSet.setValueTextColor(Color.WHITE);

        // set different colors for each bar
        dataSet.setColors(new int[] { getResources().getColor(R.color.graph_red),
                getResources().getColor(R.color.graph_yellow),
                getResources().getColor(R.color.graph_green) });


        BarData data = new BarData(labels, dataSet);
        barChart2.setData(data);
        barChart2.animateY(1500); // animate
        DesignGraph(barChart2);


    }

    /**
     * Same construction for chart 3, with labels "21" to "30" and room for ten days.
     */
    private void fillGraphLine3(List<MyDay> dayList) {

        // get bar graph
        BarChart barChart3 = (BarChart) view.findViewById(R.id.bar_chart_3);

        // fill data
        ArrayList<BarEntry> entries = new ArrayList<>();
        ArrayList<String> labels = new ArrayList<>();

        for (int j=0 ; j < 10 ; j++){
            entries.add( new BarEntry(0f, j) );
            labels.add(String.valueOf(j+21));
        }

        for (int i=0 ; i < dayList.size() ; i++){
            entries.set(i, new BarEntry(dayList.get(i).percentage, i ));
        }

        MyBarDataSet dataSet = new MyBarDataSet(entries, getString(R.string.legend_chart));
        dataSet.setContext(this.getContext());

        dataSet.setValueTextColor(Color.WHITE);

        // set different colors for each bar
        dataSet.setColors(new int[] { getResources().getColor(R.color.graph_red),
                getResources().getColor(R.color.graph_yellow),
                getResources().getColor(R.color.graph_green) });


        BarData data = new BarData(labels, dataSet);
        barChart3.setData(data);
        barChart3.animateY(1500); // animate
        DesignGraph(barChart3);


    }

    /**
     * Strips the chart down to bars and bottom x labels. It shows no background, description, y
     * axes, grid lines, x axis line or legend, disables zooming, and uses white label text.
     */
    private void DesignGraph(BarChart barChart) {

        // get chart and design
        barChart.setBackgroundColor(Color.TRANSPARENT);
        barChart.setDrawGridBackground(false);
        barChart.setDescription(null); // no chart's name
        barChart.getAxisRight().setEnabled(false); // hide y right axis
        barChart.getAxisLeft().setEnabled(false); // hide y left axis
        barChart.getXAxis().setDrawGridLines(false); // hide grid lines
        barChart.getXAxis().setDrawAxisLine(false); // hide x axis line
        barChart.getXAxis().setTextColor(Color.WHITE);
        barChart.setScaleEnabled(false);
        barChart.getLegend().setEnabled(false);

        // X-axis labels to bottom
        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
    }


    /**
     * Copies the first ten days, indices 0 to 9. A shorter list is copied whole, and an empty list
     * gives an empty result.
     */
    private List<MyDay> getGraph1List(List<MyDay> list){
        List<MyDay> graphList = new ArrayList<MyDay>();

        for (int i = 0 ; i < list.size() ; i++) {

            if (i < 10) {
                graphList.add( list.get(i) );
            }
        }

        return graphList;
    }

    /**
     * Copies indices 10 to 19. A list of ten or fewer items gives an empty list because the loop
     * never starts.
     */
    private List<MyDay> getGraph2List(List<MyDay> list){
        List<MyDay> graphList = new ArrayList<MyDay>();

        for (int i = 10 ; i < list.size() ; i++) {

            if (i < 20) {
                graphList.add( list.get(i) );
            }
        }

        return graphList;
    }

    /**
     * Copies every item from index 20 onward; a list of 25 days yields the five items at indices
     * 20 to 24.
     */
    private List<MyDay> getGraph3List(List<MyDay> list){
        List<MyDay> graphList = new ArrayList<MyDay>();

        for (int i = 20 ; i < list.size() ; i++) {
            graphList.add( list.get(i) );
        }

        return graphList;
    }

    // ratio of done cards, as "done/total"
    private String getRatioDone(List<Card> cardList) {
        // Counts cards whose done flag is set: 3 done out of 10 gives "3/10", and an empty list
        // gives "0/0".
        int result = 0;

        for (int i =0 ; i < cardList.size() ; i++) {
            if (cardList.get(i).done) {
                result ++;
            }
        }

        return result + "/" + cardList.size();
    }

    /**
     * Returns the share of done cards as a whole percent, truncated toward zero: 2 done of 3 gives
     * 66.67 and returns 66. An empty list divides 0f by 0, giving NaN, and the int cast turns NaN
     * into 0.
     */
    private int getPercentageDone(List<Card> list) {
        int percentageInt = 0;

        for (int i=0; i < list.size() ; i++) {
            if (list.get(i).done) {
                percentageInt += 1;
            }
        }

        float percentageFloat = (float)percentageInt / list.size() * 100;
        percentageInt = (int)percentageFloat;

        return percentageInt;
    }


    // METHODS FOR FRAGMENT LIFE CYCLE MANAGEMENT

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time when the host lacks the listener, so mListener is already set when
        // onCreateView runs.
        if (context instanceof Fragment3.OnFragmentInteractionListener) {
            mListener = (Fragment3.OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the host reference once detached, so the fragment no longer calls into an activity
        // it has left.
        mListener = null;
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
