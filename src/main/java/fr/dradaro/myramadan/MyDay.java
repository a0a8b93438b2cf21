/*
 * Holds one day's number, its task cards and the percentage of those cards marked done, which is
 * computed once in the constructor and not updated afterwards.
 */
package fr.dradaro.myramadan;

import java.util.List;

public class MyDay {

    int day;
    List<Card> cardList;
    int percentage;

    public MyDay(int day, List<Card> cardList) {
        this.day = day;
        this.cardList = cardList;

        int i;
        int count=0;

        for(i=0;i<cardList.size();i++){
            if(cardList.get(i).done){
                count++;
            }
        }
        // Float division, then truncation: 2 done out of 3 gives 66.66…, and 66 is stored. An
        // empty list gives 0/0 = NaN, which the int cast turns into 0.
        float percentageFloat = ((float)count / cardList.size())*100;

        this.percentage = (int)percentageFloat;
    }
}
