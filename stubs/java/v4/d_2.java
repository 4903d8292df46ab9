// Stand-in for com.google.android.gms.common.internal.ClientSettings.
package v4;

public class d_2 {
}
