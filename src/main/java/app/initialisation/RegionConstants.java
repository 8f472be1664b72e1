/*
 * Holds the default data center, DATA_CENTER_1, as a shared constant.
 */
package app.initialisation;

import attribute.DataCenter;

public abstract class RegionConstants {
    public static final DataCenter defaultRegion = DataCenter.DATA_CENTER_1;
}
