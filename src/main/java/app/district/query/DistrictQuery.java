/*
 * Holds the name and code a district search starts from, plus a flag that asks for child
 * districts. No setters exist for parent or level, so both stay null after construction.
 */
package app.district.query;

import app.district.config.GeoPoint;

public class DistrictQuery implements Cloneable
{
    private String code;
    private GeoPoint parent;
    private String name;
    private String level;
    /**
     * Defaults to false; only setWithChildren changes it after construction.
     */
    private boolean withChildren = false;

    public DistrictQuery(String name, String code)
    {
        this.name = name;
        this.code = code;
    }

    public String getCode()
    {
        return this.code;
    }

    public boolean isWithChildren()
    {
        return this.withChildren;
    }

    public String getName()
    {
        return this.name;
    }

    public GeoPoint getParent() {
        return parent;
    }

    public String getLevel() {
        return level;
    }

    public void setWithChildren(boolean withChildren) {
        this.withChildren = withChildren;
    }
}
