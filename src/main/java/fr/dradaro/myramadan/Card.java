/*
 * Holds one task's title, note text, done flag and custom flag; only the done flag has a setter.
 */
package fr.dradaro.myramadan;

public class Card {

    String title;
    String info;
    boolean done;
    boolean custom;

    public Card(String title, String info, boolean done, boolean custom) {
        this.title = title;
        this.info = info;
        this.done = done;
        this.custom = custom;
    }

    public void setDone(boolean done) {
        this.done = done;
    }
}
