/*
 * Robolectric tests that drive today's tasks and the task manager through real clicks and dialogs.
 * Each click is followed by idling the main looper so posted work, such as fragment transactions
 * and spinner selections, has run before the checks. Cards are often added straight to
 * MainActivity's list before a screen opens, since both fragments read that list; savedCards then
 * starts a second MainActivity to read what was actually written to the preferences.
 */
package fr.dradaro.myramadan;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Today's tasks (Fragment1) and the task manager (Fragment2), inside MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class TasksTest {

    private MainActivity activity;

    /**
     * A fresh activity per test, on preferences Robolectric resets between tests, so each test
     * starts with no card.
     */
    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private void open(int menuId) {
        shadowOf(activity).clickMenuItem(menuId);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * getChildAt counts laid-out rows from the top, so the position matches the card index only
     * while the list is unscrolled.
     */
    private View row(int listId, int position) {
        return ((RecyclerView) activity.findViewById(listId)).getChildAt(position);
    }

    private void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the add dialog and picks that entry of the spinner. */
    private AlertDialog addDialog(int entry) {
        click(activity.findViewById(R.id.add_task_btn));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((Spinner) dialog.findViewById(R.id.add_task_spinner)).setSelection(entry);
        // The selection reaches onItemSelected only once the looper idles, and that is what gives
        // the positive button its listener; before it the button has none.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private List<Card> savedCards() {
        // A new activity on the same day records nothing and reads the cards back from the
        // preferences.
        return Robolectric.buildActivity(MainActivity.class).setup().get().getCardList();
    }

    @Test
    public void tickAndUntickATask() {
        // Added to the list in memory only; the tick is what saves it.
        activity.getCardList().add(new Card("Je fais une aumône", "Une note", false, false));
        open(R.id.menu_1);
        View row = row(R.id.frag1_recycler_view, 0);
        TextView check = (TextView) row.findViewById(R.id.check_btn);
        assertEquals("à faire", check.getText().toString());

        click(check);
        assertEquals("fait !", ((TextView) row(R.id.frag1_recycler_view, 0).findViewById(R.id.check_btn)).getText().toString());
        // savedCards shows the tick was saved, not just shown.
        assertTrue(savedCards().get(0).done);

        click(row(R.id.frag1_recycler_view, 0).findViewById(R.id.check_btn));
        assertEquals("à faire", ((TextView) row(R.id.frag1_recycler_view, 0).findViewById(R.id.check_btn)).getText().toString());
        assertFalse(savedCards().get(0).done);
    }

    @Test
    public void aNoteExpandsAndCollapses() {
        activity.getCardList().add(new Card("Lire", "Une note", false, true));
        open(R.id.menu_1);
        View row = row(R.id.frag1_recycler_view, 0);
        View infos = row.findViewById(R.id.show_hide_infos);
        assertEquals(View.GONE, infos.getVisibility());
        click(row.findViewById(R.id.expand_btn));
        assertEquals(View.VISIBLE, infos.getVisibility());
        assertEquals("Une note", ((TextView) row.findViewById(R.id.card_info)).getText().toString());
        click(row.findViewById(R.id.expand_btn));
        assertEquals(View.GONE, infos.getVisibility());
    }

    @Test
    public void addABuiltInTaskOnce() {
        open(R.id.menu_2);
        assertEquals("Gérer mes tâches", activity.getTitle().toString());
        // Entry 1 is a built-in task, so the name field stays hidden and the title and note come
        // from the resources.
        AlertDialog dialog = addDialog(1);
        assertEquals(View.GONE, dialog.findViewById(R.id.add_task_name_edittext).getVisibility());
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertFalse(dialog.isShowing());
        Card card = savedCards().get(0);
        assertEquals("Je lis 2 pages du Coran", card.title);
        assertTrue(card.info.startsWith("D'après Ibn Mass'oud"));
        assertFalse(card.custom);

        // Adding the same title again shows a toast, keeps the dialog open and saves nothing.
        dialog = addDialog(1);
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(activity.getString(R.string.error_task_already_exist), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertEquals(1, savedCards().size());
    }

    @Test
    public void addATypedTask() {
        open(R.id.menu_2);
        // Entry 10 is the last one, the typed task, which is why the name field shows; the array
        // therefore holds eleven entries.
        AlertDialog dialog = addDialog(10);
        EditText name = (EditText) dialog.findViewById(R.id.add_task_name_edittext);
        assertEquals(View.VISIBLE, name.getVisibility());
        // An empty name sets the field's error and saves nothing, and the same dialog stays usable
        // for the retry.
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("Nom de la tâche requis!", name.getError().toString());
        assertTrue(savedCards().isEmpty());

        name.setText("Appeler ma mère");
        ((EditText) dialog.findViewById(R.id.add_task_info)).setText("après l'iftar");
        // The text typed after the failed attempt is what gets saved, as the card's title and note
        // show.
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        Card card = savedCards().get(0);
        assertEquals("Appeler ma mère", card.title);
        assertEquals("après l'iftar", card.info);
        assertTrue(card.custom);
        assertEquals("Appeler ma mère", ((TextView) row(R.id.frag2_recycler_view, 0).findViewById(R.id.card_frag2_title)).getText().toString());
    }

    @Test
    public void editATypedTask() {
        activity.getCardList().add(new Card("Lire", "", false, true));
        open(R.id.menu_2);
        // Only typed tasks show an edit button; its dialog opens with the card's current title.
        click(row(R.id.frag2_recycler_view, 0).findViewById(R.id.edit_btn));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText name = (EditText) dialog.findViewById(R.id.edit_task_name_edittext);
        assertEquals("Lire", name.getText().toString());

        name.setText("");
        // An empty name is refused with the field error and the dialog stays open.
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("Nom de la tâche requis!", name.getError().toString());
        assertTrue(dialog.isShowing());

        name.setText("Lire la sourate Al-Kahf");
        ((EditText) dialog.findViewById(R.id.edit_task_info)).setText("vendredi");
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        Card card = savedCards().get(0);
        assertEquals("Lire la sourate Al-Kahf", card.title);
        assertEquals("vendredi", card.info);
        assertEquals("Lire la sourate Al-Kahf", ((TextView) row(R.id.frag2_recycler_view, 0).findViewById(R.id.card_frag2_title)).getText().toString());
    }

    @Test
    public void deleteATaskAfterConfirmation() {
        activity.getCardList().add(new Card("Je fais une aumône", "", false, false));
        activity.getCardList().add(new Card("Lire", "", false, true));
        open(R.id.menu_2);
        // A built-in task has no edit button.
        assertEquals(View.GONE, row(R.id.frag2_recycler_view, 0).findViewById(R.id.edit_btn).getVisibility());

        click(row(R.id.frag2_recycler_view, 0).findViewById(R.id.delete_btn));
        // The delete confirmation is a framework AlertDialog, not the support one, hence the other
        // cast; cancelling keeps both cards.
        click(((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        assertEquals(2, activity.getCardList().size());

        click(row(R.id.frag2_recycler_view, 0).findViewById(R.id.delete_btn));
        // Confirming removes row 0, the built-in task, and saves the rest.
        click(((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        List<Card> cards = savedCards();
        assertEquals(1, cards.size());
        assertEquals("Lire", cards.get(0).title);
        // The typed task left can still be edited.
        assertEquals(View.VISIBLE, row(R.id.frag2_recycler_view, 0).findViewById(R.id.edit_btn).getVisibility());
    }
}
