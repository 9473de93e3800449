// Stand-in for Google Mobile Ads' request base class that LegacyAdRequest extends; not served here.
package i1;

public class w_2 {
}
