// Stand-in for XPopup's OnSelectListener (XPopup is not served): told which item of a list popup was chosen.
package com.lxj.xpopup.interfaces;

public interface OnSelectListener {
    void onSelect(int position, String text);
}
