/*
 * Pairs a host, cast to View, with a flag and a counter that start false and zero.
 */
package unnamed;

import android.view.View;

final public class ViewState {
    public final View view;
    public boolean flag;
    public int count;

    public ViewState(ViewHost host){
        this.flag = false;
        this.count = 0;
        this.view = (View)host;
    }
}
