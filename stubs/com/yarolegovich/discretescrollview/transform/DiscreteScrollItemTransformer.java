// Stand-in for DiscreteScrollView (com.yarolegovich.discretescrollview): changes an item by its distance from the centre.
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

public interface DiscreteScrollItemTransformer {
    // position: 0 in the centre, -1 / 1 one item width to either side.
    void transformItem(View item, float position);
}
