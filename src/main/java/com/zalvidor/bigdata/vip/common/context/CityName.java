/*
 * Lists the cities the code knows; isMember matches a name against them ignoring case.
 */
package com.zalvidor.bigdata.vip.common.context;

public enum CityName {
    CHICAGO;
    
    public static boolean isMember(String aName) {
        for(CityName city: CityName.values())
            if (city.name().compareToIgnoreCase(aName) == 0)
                return true;
        return false;
    }
}
