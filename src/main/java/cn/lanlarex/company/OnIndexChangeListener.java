/*
 * Callback receiving a new index together with the total count.
 */
package cn.lanlarex.company;

public interface  OnIndexChangeListener{
    public void onIndexChanged(int index,int total);
}
