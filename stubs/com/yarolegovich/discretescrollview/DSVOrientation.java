// Stand-in for DiscreteScrollView (com.yarolegovich.discretescrollview): the scroll direction.
package com.yarolegovich.discretescrollview;

public enum DSVOrientation {
    HORIZONTAL, VERTICAL
}
