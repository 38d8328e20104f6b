/*
 * Two-level risk rating attached to each predicted cell.
 */
package com.zalvidor.bigdata.vip.common.data;

public enum CrimeRisk {
    LOW, HIGH;
}
