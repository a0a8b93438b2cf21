package fr.dradaro.myramadan;

import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

/**
 * Click handler for the edit dialog. It updates the task at position and always passes true. A
 * whitespace-only note becomes "". A name of spaces only is refused, like an empty one.
 */
class CustomListener2 implements View.OnClickListener {
    public final Fragment2 fragment;
    public final AlertDialog dialog;
    public EditText autreTask;
    public EditText noteTask;
    public int position;

    public CustomListener2(int position, AlertDialog dialog,
                           Fragment2 fragment, EditText autreTask, EditText noteTask) {
        this.position = position;
        this.dialog = dialog;
        this.fragment = fragment;
        this.autreTask = autreTask;
        this.noteTask = noteTask;
    }
    @Override
    public void onClick(View v) {
        String info = "";
        if(noteTask.getText().toString().trim().length() > 0)
            info = noteTask.getText().toString();

        // check if EditText is empty
        if (TextUtils.isEmpty(autreTask.getText().toString().trim())) {
            autreTask.setError("Nom de la tâche requis!");
        }else{
            fragment.EditTask(position, autreTask.getText().toString(), info, true);
            dialog.dismiss();
        }
    }
}
