// Stand-in for EasyFloat's ShowPattern under the changed name floatpattern.FloatShowPattern (EasyFloat is not
// served): whether the float is shown in the current activity only or all the time.
package floatpattern;

public enum FloatShowPattern {
    CURRENT_ACTIVITY, ALL_TIME
}
