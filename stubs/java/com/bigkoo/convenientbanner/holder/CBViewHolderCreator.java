/*
 * Stand-in for the ConvenientBanner library (com.bigkoo.convenientbanner.holder): makes a Holder
 * for each page of a ConvenientBanner.
 */
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<H> {
    H createHolder();
}
