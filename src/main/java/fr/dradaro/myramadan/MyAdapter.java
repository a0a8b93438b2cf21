/*
 * Binds a list of Card objects to card_view rows in a RecyclerView. Each row shows the title, an
 * image chosen by exact title match, and an optional info section behind an expand button. Ticking
 * the check box flips the card's done flag, hands the whole list back to the owning Fragment1
 * through UpdateItemList, and rebinds every row. SetCardDone or SetCardUndone then restyles each
 * row to match its state. Because holders are recycled, onBindViewHolder resets every visual
 * property it varies.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {

    /**
     * An inner, non-static class, so its click listener can read the adapter's mContext; it looks
     * up the row's views once per inflated layout.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView title, info;
        public Button expandBtn;
        public CheckBox checkBtn;
        public LinearLayout showHide;
        public CardView cardView;
        public ImageView img;
        public LinearLayout bringToFrontLayout;

        public MyViewHolder(View view) {
            super(view);

            title = (TextView) view.findViewById(R.id.card_title);
            expandBtn = (Button) view.findViewById(R.id.expand_btn);
            checkBtn = (CheckBox) view.findViewById(R.id.check_btn);
            info = (TextView) view.findViewById(R.id.card_info);
            showHide = (LinearLayout) view.findViewById(R.id.show_hide_infos);
            cardView = (CardView) view.findViewById(R.id.card_view_obj);
            img = (ImageView) view.findViewById(R.id.card_img);

            bringToFrontLayout = (LinearLayout)view.findViewById(R.id.bring_to_front_layout);

            // Registered once per holder rather than per bind, so it acts on whatever card the
            // holder currently shows. It toggles the info section between GONE and VISIBLE and
            // swaps the arrow drawable to match.
            expandBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Drawable img_up = mContext.getResources().getDrawable(R.drawable.expand_up);
                    Drawable img_down = mContext.getResources().getDrawable(R.drawable.expand_down);

                    if (showHide.getVisibility() == View.GONE) {
                        showHide.setVisibility(View.VISIBLE);
                        expandBtn.setCompoundDrawablesWithIntrinsicBounds( null, img_up, null, null);
                    } else {
                        showHide.setVisibility(View.GONE);
                        expandBtn.setCompoundDrawablesWithIntrinsicBounds( null, img_down, null, null);
                    }

                }

            });

        }
    }

    private Context mContext;
    /**
     * Holds the same list reference the constructor received; setDone changes cards inside it, and
     * this list is what UpdateItemList receives.
     */
    private List<Card> cardList;
    /**
     * Receives the updated card list after each check-box toggle.
     */
    private Fragment1 parentFragment;

    public MyAdapter(Context context, List<Card> cardList, Fragment1 parent) {
        this.mContext = context;
        this.cardList = cardList;
        this.parentFragment = parent;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_view, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // set fonts
        AssetManager am = mContext.getApplicationContext().getAssets();
        Typeface custom_font_bold = Typeface.createFromAsset(am, "Raleway-Bold.ttf");
        Typeface custom_font_medium= Typeface.createFromAsset(am, "Raleway-Medium.ttf");
        Typeface custom_font_regular= Typeface.createFromAsset(am, "Raleway-Regular.ttf");
        Typeface custom_font_light = Typeface.createFromAsset(am, "Raleway-Light.ttf");

        holder.title.setTypeface(custom_font_medium);
        holder.info.setTypeface(custom_font_light);
        holder.checkBtn.setTypeface(custom_font_regular);

        // set values in holder wih current list elems
        final Card card = cardList.get(position);

        holder.title.setText(card.title);
        // Info that is empty or only whitespace hides the expand button, so that card cannot open
        // an info section; a null info throws NullPointerException here.
        if (card.info.toString().trim().length()>0) {
            holder.info.setText(card.info);
            holder.expandBtn.setVisibility(View.VISIBLE);
        } else {
            holder.expandBtn.setVisibility(View.GONE);
        }

        // Collapses the section and resets the arrow on every bind, because a recycled holder may
        // still be expanded from the card it showed before.
        holder.showHide.setVisibility(View.GONE);

        Drawable img_down = mContext.getResources().getDrawable(R.drawable.expand_down);
        holder.expandBtn.setCompoundDrawablesWithIntrinsicBounds( null, img_down, null, null);

        // set layout depending if done or not
        if (!card.done) {
            // Both branches set the background, every text colour, the checked state and the
            // label, so no styling from a previously bound card survives.
            SetCardUndone( holder);
        } else {
            SetCardDone(holder);
        }

        // for done button management
        holder.checkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Either branch flips done, reports the whole list to the parent fragment, and
                // calls notifyDataSetChanged, which rebinds every visible row and restyles this
                // one.
                if (!card.done) {

                    // change card status
                    card.setDone(true);

                    // send back to parent fragment
                    parentFragment.UpdateItemList(cardList);

                    // refresh
                    notifyDataSetChanged();

                } else {

                    // change card status
                    card.setDone(false);

                    // send back to parent fragment
                    parentFragment.UpdateItemList(cardList);

                    // refresh
                    notifyDataSetChanged();
                }

            }
        });

        // set again the expand button above the app layout
        holder.bringToFrontLayout.bringToFront();
        // bringToFront moves the layout to the end of its parent's child order so it draws above
        // its siblings; the invalidate calls request a redraw so the new order and image show.
        holder.bringToFrontLayout.invalidate();
        holder.img.invalidate();

        // set image
        holder.img.setImageDrawable(GetImgFromDefaultTask(card.title));

    }

    private void SetCardDone(MyViewHolder holder) {

        holder.cardView.setCardBackgroundColor(mContext.getResources().getColor(R.color.card_selected));
        holder.title.setTextColor(Color.WHITE);
        holder.checkBtn.setTextColor(Color.WHITE);
        holder.checkBtn.setChecked(true);
        holder.info.setTextColor(Color.WHITE);
        holder.checkBtn.setText("fait !");

    }

    /**
     * Restores every property SetCardDone changes: a white card, theme-coloured text, an unchecked
     * box and the "à faire" label.
     */
    private void SetCardUndone(MyViewHolder holder) {

        holder.cardView.setCardBackgroundColor(Color.WHITE);
        holder.title.setTextColor(mContext.getResources().getColor(R.color.colorPrimaryDark));
        holder.checkBtn.setTextColor(mContext.getResources().getColor(R.color.orange_light));
        holder.checkBtn.setChecked(false);
        holder.info.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
        holder.checkBtn.setText("à faire");

    }

    @Override
    public int getItemCount() {
        // The row count comes straight from the shared list, so any change to that list must be
        // followed by a notify call.
        return cardList.size();
    }

    /**
     * Picks the row image by an exact, case-sensitive match of the card title against ten fixed
     * titles. Any other title, including one that differs only in accents or spacing, gets the
     * default image. A null title makes the string switch throw NullPointerException.
     */
    private Drawable GetImgFromDefaultTask(String title) {

        Drawable img;

        switch (title) {

            case "Je suis un cortège funéraire":
                img = mContext.getResources().getDrawable(R.drawable.img_janaza_2);
                break;

            case "Je nourris un jeûneur" :
                img = mContext.getResources().getDrawable(R.drawable.img_feed_2);
                break;

            case "Je me hâte de romptre le jeûne et je prends le sahour" :
                img = mContext.getResources().getDrawable(R.drawable.img_iftar_2);
                break;

            case "J'effectue les 5 prières obligatoires à l'heure" :
                img = mContext.getResources().getDrawable(R.drawable.img_pray_2);
                break;

            case "Je prie au moins une fois à la mosquée" :
                img = mContext.getResources().getDrawable(R.drawable.img_mosq_2);
                break;

            case "Je prie la nuit (Tarawih)" :
                img = mContext.getResources().getDrawable(R.drawable.img_tarawih);
                break;

            case "Je multiplie les invocations" :
                img = mContext.getResources().getDrawable(R.drawable.img_dua);
                break;

            case "Je lis 2 pages du Coran" :
                img = mContext.getResources().getDrawable(R.drawable.img_quran_2);
                break;

            case "Je rends visite à un malade" :
                img = mContext.getResources().getDrawable(R.drawable.img_sick_2);
                break;

            case "Je fais une aumône" :
                img = mContext.getResources().getDrawable(R.drawable.img_sadaqat_2);
                break;

            default: img = mContext.getResources().getDrawable(R.drawable.img_default_2);
                break;
        }

        return img;
    }

}
