/*
 * Declares a deprecated final subclass of i1.w_2 that adds no members.
 */
package ads;

@Deprecated
public final class LegacyAdRequest extends i1.w_2 {
}
