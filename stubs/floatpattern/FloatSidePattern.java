// Stand-in for EasyFloat's SidePattern under the changed name floatpattern.FloatSidePattern (EasyFloat is not
// served): where a dragged float settles.
package floatpattern;

public enum FloatSidePattern {
    // free where it was let go
    DEFAULT,
    // at the nearer of the left and right sides
    RESULT_HORIZONTAL
}
