/*
 * Handles the confirm click of the add-task dialog, choosing between a preset task and a typed
 * custom one by whether the custom-name field is GONE. For a preset, the note comes from a fixed
 * switch keyed on the selected title, and the fragment's cardList is scanned for the same title; a
 * duplicate raises a toast instead of adding. For a custom name, a blank entry sets a field error
 * instead. Only a successful add dismisses the dialog and then asks the fragment to scroll to the
 * bottom, so every refusal leaves the dialog open for correction.
 */
package fr.dradaro.myramadan;

import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

class CustomListener implements View.OnClickListener {
    public final Fragment2 fragment;
    public final AlertDialog dialog;
    public EditText autreTask;
    public EditText noteTask;
    /**
     * Title of the chosen preset; it is the key for both the duplicate check and the note lookup,
     * so it must match a case label exactly.
     */
    public String itemSelected;

    public CustomListener(AlertDialog dialog,
                          Fragment2 fragment, String title, EditText autreTask, EditText noteTask) {
        this.dialog = dialog;
        this.fragment = fragment;
        this.itemSelected = title;
        this.autreTask = autreTask;
        this.noteTask = noteTask;
    }
    @Override
    public void onClick(View v) {
        // A note of only whitespace stays empty; any other note is kept untrimmed, for example "
        // merci " is passed with its spaces.
        String info = "";
        if(noteTask.getText().toString().trim().length() > 0)
            info = noteTask.getText().toString();
        //Dismiss once everything is OK.
        if(autreTask.getVisibility() == View.GONE) {
            // On the preset path the typed note is replaced by the fixed text for the title, which
            // is empty when the title has no case.
            info = GetInfoFromDefaultTask(itemSelected);
            // The duplicate check covers the preset path only; custom names are added even if a
            // card already has that title.
            if (isAlreadyInCardList()) {
                // Refusal shows a short toast and keeps the dialog open.
                Toast.makeText(fragment.getContext(), R.string.error_task_already_exist, Toast.LENGTH_SHORT).show();
            } else {
                // false marks a preset, where the custom path below passes true.
                fragment.AddNewTask(itemSelected, info, false);
                dialog.dismiss();
                fragment.ScrollToBottom();
            }
        }
        else
        {
            // check if EditText is empty
            if (TextUtils.isEmpty(autreTask.getText().toString().trim())) {
                // Text of only spaces counts as empty, so a name like "   " is refused; the dialog
                // stays open with the error on the field.
                autreTask.setError("Nom de la tâche requis!");
            } else {
                // The name is passed untrimmed, so " Dhikr " keeps its spaces, and true marks it
                // as custom.
                fragment.AddNewTask(autreTask.getText().toString(), info, true);
                dialog.dismiss();
                fragment.ScrollToBottom();
            }
        }
    }

    /**
     * Returns true on the first card whose title equals itemSelected exactly, case and accents
     * included; an empty cardList gives false.
     */
    private boolean isAlreadyInCardList()
    {
        boolean ret = false;
        for(Card card : fragment.cardList)
        {
            if(card.title.equals(itemSelected))
            {
                ret = true;
                break;
            }
        }
        return ret;
    }

    /**
     * Maps each of the ten preset titles to its fixed French note; matching is exact String
     * equality, so a title differing by one character, or any custom name, falls through to "". A
     * null title makes the switch throw NullPointerException.
     */
    private String GetInfoFromDefaultTask(String title)
    {
        String info = "";
        switch (title)
        {
            case "J'effectue les 5 prières obligatoires à l'heure":
                info = "D'après Abou hourayrah, le Prophète صلى الله عليه وسلم a dit que son Seigneur a dit :\n" +
                        "\n" +
                        "« Quiconque montre de l'hostilité à l'un de Mes bien aimés, Je lui déclare la guerre." +
                        "Mon serviteur ne peut se rapprocher de moi par une chose meilleure à mes yeux que ce que Je lui ai prescrit comme œuvres obligatoires," +
                        "et Mon serviteur ne cesse de se rapprocher de Moi par des œuvres surérogatoires jusqu'à ce que Je l'aime." +
                        "Et quand Je l'aime, Je deviens l'ouie par laquelle il entend, la vue avec laquelle il voit, la main par laquelle il saisit et le pied avec lequel il marche." +
                        "S'il Me demande [quelque chose] Je lui donne et si il cherche refuge auprès de moi, Je le lui accorde. »\n" +
                        "\n" +
                        "Rapporté par l'imâm Al-Boukhâry";
                break;
            case "Je lis 2 pages du Coran":
                info = "D'après Ibn Mass'oud, le Prophète صلى الله عليه وسلم a dit :\n" +
                "\n" +
                "« Celui qui lit une lettre du livre d'Allah a pour cela une bonne action et la bonne action compte 10 fois. Je ne dis pas que Alif Lam Mim est une lettre mais Alif est une lettre, Lam est une lettre et Mim est une lettre. »\n" +
                "\n" +
                "Rapporté par l'imâm Tirmidhi\n" +
                "(note : Alif Lam Mim est la transcription phonétique du verset 1 de la sourate La Vâche)";
                break;
            case "Je fais une aumône":
                info = "D'après Mouadh Ibn Jabal, le Prophète صلى الله عليه وسلم a dit :\n" +
                "\n" +
                "« L'aumône éteint les péchés comme l'eau éteint le feu. »\n" +
                "\n" +
                "Rapporté par l'imâm Ibn Maja";
                break;
            case "Je prie la nuit (Tarawih)":
                info = "D'après Abou Houreira, le Prophète صلى الله عليه وسلم a dit :\n" +
                "\n" +
                "« Celui qui prie la nuit durant le ramadan avec foi et en espérant la récompense, a ses péchés précédents pardonnés. »\n" +
                "\n" +
                "Rapporté par Al-Boukhâry et Mouslim";
                break;
            case "Je multiplie les invocations":
                info = "Coran, Sourate 2 (Al Baqarah), verset 186 :\n" +
                "\n" +
                "« Et quand Mon serviteur t’interroge sur Moi. Alors Je suis tout proche. Je répond à l’appel de celui qui Me prie quand il Me prie. »";
                break;
            case "Je prie au moins une fois à la mosquée":
                info = "D'après 'Abdallah Ibn 'Amr, le Prophète صلى الله عليه وسلم a dit :\n" +
                "\n" +
                "« Celui qui part vers la mosquée alors un pas lui enlève un péché et pour le pas suivant il lui est écrit une bonne action; et ceci à l'allée comme au retour. »\n" +
                "\n" +
                "Rapporté par l'imâm Ahmad";
                break;
            case "Je nourris un jeûneur":
                info = "D'après Zayd ibn Khalid Al Jouhni, le Prophète صلى الله عليه وسلم a dit:\n" +
                "\n" +
                "« Celui qui nourrit un jeûneur pour la rupture du jeûne aura la même récompense que lui sans que cela n'enlève rien à la récompense du jeûneur. »\n" +
                "\n" +
                "Rapporté par l'imâm Al Tirmidhi";
                break;
            case "Je me hâte de romptre le jeûne et je prends le sahour":
                info = "D'après Anas Ibn Malik, je n'ai jamais vu le Prophète صلى الله عليه وسلم prier le maghreb avant d'avoir rompu son jeûne ne serait-ce qu'en buvant une gorgée d'eau. »\n" +
                "\n" +
                "Rapporté par Ibn Hibban\n" +
                "\n" +
                "D'après Abou Said Al Khoudri, le Prophète صلى الله عليه وسلم a dit: « Manger le sahour est une bénédiction ainsi ne le délaissez pas même si l'un d'entre vous ne prend qu'une gorgée d'eau car certes Allah et ses anges prient sur ceux qui mangent le sahour. »\n" +
                "\n" +
                "Rapporté par l'imâm Ahmad\n" +
                "(note : le sahour est le repas avant le levé de l'aube)";
                break;
            case "Je rends visite à un malade":
                info = "D'après Abou Houreira, le Prophète صلى الله عليه وسلم a dit :\n" +
                "\n" +
                "« Lorsqu'un homme visite son frère malade ou lui rend une simple visite, Allah dit: Tu as été bon, ta marche a été bonne et tu as préparé une demeure au paradis. »\n" +
                "\n" +
                "Rapporté par Ibn Hibban";
                break;
            case "Je suis un cortège funéraire":
                info = "D'après Abou Houreira, le Prophète صلى الله عليه وسلم a dit:\n" +
                "\n" +
                "« Celui qui assiste à des funérailles jusqu'à ce que l'on prie sur le mort a un qirat et celui qui y assiste jusqu'à l'enterrement a deux qirat (*) ».\n" +
                "Quelqu'un a dit: Qu'est ce que deux qirat ?\n" +
                "Le Prophète صلى الله عليه وسلم a dit: « Comme deux immenses montagnes ».\n" +
                "\n" +
                "Rapporté par l'imâm Mouslim\n" +
                "(*) C'est à dire de récompense.";
                break;
        }
        // No default branch exists, so an unmatched title returns the "" set above; for example
        // "Je fais une aumône" returns the alms text while "Je fais une aumone" returns "".
        return info;
    }
}
