// Stand-in for the anjlab in-app billing library (not served here): a billing service that answers
// UNPAID, so no PurchaseInfo is ever made.
package com.anjlab.android.iab.v3;

/** What is known about a purchase. */
public class PurchaseInfo {
}
