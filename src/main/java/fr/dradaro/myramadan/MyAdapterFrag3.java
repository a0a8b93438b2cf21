/*
 * Shows a day's task cards in a RecyclerView, each with a title, a collapsible info section and a
 * check box that marks the card done. Binding resets every row to a known state: info collapsed,
 * arrow pointing down, expand button shown only when there is info, and the colors and label of
 * either the done or the to-do state. A check box click flips the Card's done flag through setDone
 * and calls notifyDataSetChanged, so onBindViewHolder redraws the row rather than the click
 * changing it in place. The Card objects are those of the list passed in, so flag changes are seen
 * by anything holding the same list.
 */
package fr.dradaro.myramadan;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class MyAdapterFrag3 extends RecyclerView.Adapter<MyAdapterFrag3.MyViewHolder> {

    private Context mContext;
    private List<Card> cardList;
    private Fragment3 parentFragment;

    /**
     * Finds its views once and wires the expand toggle here, since the toggle needs only the
     * holder's own views and no card data.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title, info;
        public Button expandBtn;
        public CheckBox checkBtn;
        public LinearLayout showHide;
        public CardView cardView;

        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.card_title);
            expandBtn = (Button) view.findViewById(R.id.expand_btn);
            checkBtn = (CheckBox) view.findViewById(R.id.check_btn);
            info = (TextView) view.findViewById(R.id.card_info);
            showHide = (LinearLayout) view.findViewById(R.id.show_hide_infos);
            cardView = (CardView) view.findViewById(R.id.card_view_obj);

            // Toggles the info section and the arrow icon
            expandBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The toggle reads the current visibility rather than a stored flag, so it
                    // stays correct after onBindViewHolder resets a recycled row to collapsed.
                    Drawable up = mContext.getResources().getDrawable(R.drawable.expand_up);
                    Drawable down = mContext.getResources().getDrawable(R.drawable.expand_down);
                    if(showHide.getVisibility() == View.GONE){
                        showHide.setVisibility(View.VISIBLE);
                        expandBtn.setCompoundDrawablesWithIntrinsicBounds(null, up, null, null);
                    }
                    else{
                        showHide.setVisibility(View.GONE);
                        expandBtn.setCompoundDrawablesWithIntrinsicBounds(null, down, null, null);
                    }
                }
            });


        }
    }


    public MyAdapterFrag3(Context mContext, List<Card> cardList, Fragment3 f) {
        this.mContext = mContext;
        this.cardList = cardList;
        this.parentFragment = f;
    }

    @Override
    public MyAdapterFrag3.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_view, parent, false);

        return new MyAdapterFrag3.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyAdapterFrag3.MyViewHolder holder, int position) {
        AssetManager am = mContext.getApplicationContext().getAssets();
        final Typeface custom_font_bold = Typeface.createFromAsset(am, "Raleway-Bold.ttf");
        final Typeface custom_font_medium = Typeface.createFromAsset(am, "Raleway-Medium.ttf");
        final Typeface custom_font_regular = Typeface.createFromAsset(am, "Raleway-Regular.ttf");
        final Typeface custom_font_light = Typeface.createFromAsset(am, "Raleway-Light.ttf");
        holder.title.setTypeface(custom_font_medium);
        holder.info.setTypeface(custom_font_light);
        holder.checkBtn.setTypeface(custom_font_regular);

        // setTextSize(float) takes sp, so these are 16, 12 and 14 sp.
        holder.title.setTextSize(16);
        holder.info.setTextSize(12);
        holder.checkBtn.setTextSize(14);

        final Card card = cardList.get(position);
        holder.title.setText(card.title);

        // When info is blank or whitespace only, there is nothing to expand, so the arrow button
        // is hidden; a recycled row shows it again for a card with info.
        if(card.info.toString().trim().length() > 0){
            holder.info.setText(card.info);
            holder.expandBtn.setVisibility(View.VISIBLE);
        }
        else{
            // Here info keeps whatever text the recycled row last held, but that text is never
            // seen because the section is set GONE below and the button is gone. card.info must
            // not be null for the check above.
            holder.expandBtn.setVisibility(View.GONE);
        }

        // Every bind starts collapsed with the down arrow, whatever state the recycled row was
        // left in.
        holder.showHide.setVisibility(View.GONE);
        Drawable down = mContext.getResources().getDrawable(R.drawable.expand_down);
        holder.expandBtn.setCompoundDrawablesWithIntrinsicBounds(null, down, null, null );

        // Exactly one styling method runs, and each sets the background, all three text colors,
        // the checked state and the label, so nothing carries over from a recycled row.
        if(!card.done){
            SetCardUndone(holder);
        }
        else{
            SetCardDone(holder);
        }

        // The listener captures this bind's Card object, not its position. setDone changes that
        // object, and the rebind then restyles the row: a to-do card that is clicked turns the
        // card_selected color and reads "fait !".
        holder.checkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!card.done){
                    card.setDone(true);
                    notifyDataSetChanged();
                }
                else{
                    card.setDone(false);
                    notifyDataSetChanged();
                }
            }
        });



    }

    private void SetCardDone(final MyViewHolder holder){
        holder.cardView.setCardBackgroundColor(mContext.getResources().getColor(R.color.card_selected));
        holder.title.setTextColor(Color.WHITE);
        holder.checkBtn.setTextColor(Color.WHITE);
        holder.checkBtn.setChecked(true);
        holder.info.setTextColor(Color.WHITE);
        holder.checkBtn.setText("fait !");
    }

    private void SetCardUndone(final MyViewHolder holder){
        holder.cardView.setCardBackgroundColor(Color.WHITE);
        holder.title.setTextColor(mContext.getResources().getColor(R.color.colorPrimaryDark));
        holder.checkBtn.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
        holder.checkBtn.setChecked(false);
        holder.info.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
        holder.checkBtn.setText("à faire");
    }


    @Override
    public int getItemCount() {
        return cardList.size();
    }
}
