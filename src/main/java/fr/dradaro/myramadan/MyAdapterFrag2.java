/*
 * Shows the task cards of a Fragment2 list in a RecyclerView. Each row has the card title, an
 * image chosen from that title, a delete button and, for custom cards only, an edit button.
 * Deleting goes through a yes/no dialog, then removes the card from the shared list, hands the
 * list back to the parent fragment and rebinds every row. Editing opens a dialog filled with the
 * card's title and info, and its confirm button is handed to CustomListener2 with the same
 * position. Click handlers capture the row position at bind time, so the list change here is
 * followed by notifyDataSetChanged, which rebinds every row with fresh positions.
 */
package fr.dradaro.myramadan;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class MyAdapterFrag2 extends RecyclerView.Adapter<MyAdapterFrag2.MyViewHolder>{

    private Context mContext;
    /**
     * This is the same list object the parent fragment holds, not a copy: RemoveCard edits it in
     * place and then passes it to Fragment2.UpdateItemList.
     */
    private List<Card> cardList;
    private Fragment2 parentFragment;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public CardView cardView;
        public Button editBtn;
        public Button deleteBtn;
        public ImageView img;

        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.card_frag2_title);
            cardView = (CardView) view.findViewById(R.id.card_view_obj_frag2);
            editBtn = (Button) view.findViewById(R.id.edit_btn);
            deleteBtn = (Button) view.findViewById(R.id.delete_btn);
            img = (ImageView) view.findViewById(R.id.card_img_frag2);


        }
    }


    /**
     * Keeps references to the context, list and fragment. The context is used for assets,
     * resources and for building both dialogs.
     */
    public MyAdapterFrag2(Context mContext, List<Card> cardList, Fragment2 f) {
        this.mContext = mContext;
        this.cardList = cardList;
        this.parentFragment = f;
    }

    @Override
    public MyAdapterFrag2.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the row's layout params are resolved against it.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_view_frag2, parent, false);

        return new MyAdapterFrag2.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyAdapterFrag2.MyViewHolder holder, final int position) {
        // The Raleway fonts are loaded from the app assets on every bind. Bold and medium are also
        // handed to the dialogs so their buttons and titles match the rows.
        AssetManager am = mContext.getApplicationContext().getAssets();
        final Typeface custom_font_bold = Typeface.createFromAsset(am, "Raleway-Bold.ttf");
        final Typeface custom_font_medium = Typeface.createFromAsset(am, "Raleway-Medium.ttf");
        final Typeface custom_font_regular = Typeface.createFromAsset(am, "Raleway-Regular.ttf");
        final Typeface custom_font_light = Typeface.createFromAsset(am, "Raleway-Light.ttf");

        holder.title.setTypeface(custom_font_regular);
        holder.editBtn.setTypeface(custom_font_bold);
        holder.deleteBtn.setTypeface(custom_font_bold);

        // position indexes cardList directly, so it is valid only while the list matches what
        // getItemCount reported for this bind.
        final Card card = cardList.get(position);
        holder.title.setText(card.title);

        // Both listeners capture this bind's position. After a removal, notifyDataSetChanged
        // rebinds every row, so the next click uses the shifted index: after removing item 1, the
        // card that was at 2 is rebound at 1.
        holder.deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeleteConfirm(position, custom_font_bold, custom_font_medium);
            }
        });

        holder.editBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditeDialog(position, custom_font_bold, custom_font_medium);
            }
        });

        // Only custom cards get an edit button; default tasks keep only the delete button. Rows are
        // recycled, so a custom card shows it again.
        if(!card.custom){
            holder.editBtn.setVisibility(View.GONE);
        } else {
            holder.editBtn.setVisibility(View.VISIBLE);
        }

        // Default tasks are matched by exact title, so a custom or edited title gets the default
        // image.
        Drawable img = GetImgFromDefaultTask(card.title);
        holder.img.setImageDrawable(img);

    }

    /**
     * Builds the edit dialog from edit_task_dialog, pre-filled with the card's current title and
     * info. At build time the positive button gets an empty listener only so that the button is
     * created. Its real click handler is set on the Button after show(), which replaces the
     * dialog's own handler.
     */
    private void EditeDialog(final int position, Typeface custom_font_bold, Typeface custom_font_medium){
        View mView = LayoutInflater.from(mContext).inflate(R.layout.edit_task_dialog, null);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
        alertDialogBuilder.setView(mView);
        final EditText autreTask = (EditText) mView.findViewById(R.id.edit_task_name_edittext);
        final EditText noteTask = (EditText) mView.findViewById(R.id.edit_task_info);

        autreTask.setText(cardList.get(position).title);

        noteTask.setText(cardList.get(position).info);

        // The positive button click is replaced below so the dialog stays open on invalid input
        alertDialogBuilder.setCancelable(true)
                .setPositiveButton("Modifier",  new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                })
                .setNegativeButton("Annuler", null);


        AlertDialog editTaksDialog = alertDialogBuilder.create();
        editTaksDialog.show();

        // Must follow show(): AlertDialog creates its buttons only when shown, and getButton
        // returns null before that.
        final Button validateBtn = editTaksDialog.getButton(AlertDialog.BUTTON_POSITIVE);

        // The EditTexts are passed as views, not as their text, so whatever they hold at click
        // time is reachable from the listener.
        validateBtn.setOnClickListener(new CustomListener2(position, editTaksDialog, parentFragment, autreTask, noteTask));

        TextView title = (TextView) mView.findViewById(R.id.edit_task_dialog_title);
        title.setTypeface(custom_font_medium);
        // Styling the buttons also depends on show() having run first, for the same reason.
        editTaksDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTypeface(custom_font_bold);
        editTaksDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
        editTaksDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTypeface(custom_font_bold);
        editTaksDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
    }

    /**
     * Asks for confirmation with a framework android.app.AlertDialog. RemoveCard runs only from
     * the positive button; the negative button and cancelling just close the dialog. The support
     * BUTTON_POSITIVE and BUTTON_NEGATIVE constants work here because both dialog classes use the
     * DialogInterface values.
     */
    private void DeleteConfirm(final int position, Typeface custom_font_bold, Typeface custom_font_medium){
        android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(mContext);
        alertDialogBuilder.setCancelable(true)
                .setTitle("Suppression")
                .setMessage("Voulez-vous supprimer la tâche ?")
                .setNegativeButton("non", null)
                .setPositiveButton("oui", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        RemoveCard(position);
                    }
                });

        android.app.AlertDialog confirmDialog = alertDialogBuilder.create();
        confirmDialog.show();
        confirmDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTypeface(custom_font_bold);
        confirmDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
        confirmDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTypeface(custom_font_bold);
        confirmDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(mContext.getResources().getColor(R.color.colorPrimary));

        // The message view is looked up by id inside the dialog and may not be found, hence the
        // null check before styling it.
        TextView dialogMsg = (TextView) confirmDialog.findViewById(R.id.message);
        if(dialogMsg!=null){
            dialogMsg.setTypeface(custom_font_medium);
        }

        // The title view lives in the platform layout, so its id is looked up by name at run time.
        // getIdentifier returns 0 when no such id exists, and the view itself may still be absent.
        int titleId = mContext.getResources().getIdentifier("alertTitle", "id", "android");
        if (titleId > 0) {
            TextView dialogTitle = (TextView) confirmDialog.findViewById(titleId);
            if (dialogTitle != null) {
                dialogTitle.setTypeface(custom_font_medium);
                dialogTitle.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            }
        }
    }

    /**
     * Removes by index, so position must still point at the card shown when the dialog opened. The
     * list is handed to the parent fragment before every row is rebound, and that rebind also
     * refreshes the positions captured by the click handlers.
     */
    private void RemoveCard(int position){
        cardList.remove(position);
        parentFragment.UpdateItemList(cardList);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return cardList.size();
    }

    /**
     * Maps the exact French default-task titles to their images. Any other title, including custom
     * ones or a default title with one character changed, falls through to img_default_2. title
     * must not be null, since a switch on a null String throws NullPointerException.
     */
    private Drawable GetImgFromDefaultTask(String title){
        Drawable img;
        switch(title){
            case "J'effectue les 5 prières obligatoires à l'heure":
                img = mContext.getResources().getDrawable(R.drawable.img_pray_2);
                break;
            case "Je lis 2 pages du Coran":
                img = mContext.getResources().getDrawable(R.drawable.img_quran_2);
                break;
            case "Je fais une aumône":
                img = mContext.getResources().getDrawable(R.drawable.img_sadaqat_2);
                break;
            case "Je prie la nuit (Tarawih)":
                img = mContext.getResources().getDrawable(R.drawable.img_tarawih);
                break;
            case "Je multiplie les invocations":
                img = mContext.getResources().getDrawable(R.drawable.img_dua);
                break;
            case "Je prie au moins une fois à la mosquée":
                img = mContext.getResources().getDrawable(R.drawable.img_mosq_2);
                break;
            case "Je nourris un jeûneur":
                img = mContext.getResources().getDrawable(R.drawable.img_feed_2);
                break;
            case "Je me hâte de romptre le jeûne et je prends le sahour":
                img = mContext.getResources().getDrawable(R.drawable.img_iftar_2);
                break;
            case "Je rends visite à un malade":
                img = mContext.getResources().getDrawable(R.drawable.img_sick_2);
                break;
            case "Je suis un cortège funéraire":
                img = mContext.getResources().getDrawable(R.drawable.img_janaza_2);
                break;
            default:
                img = mContext.getResources().getDrawable(R.drawable.img_default_2);
                break;

        }
        return img;
    }
}
