/*
 * Holds a width and height with value equality; both fields are public and mutable.
 */
package app.config2;

import text.StringUtils;

public final class ViewDimension{

    /**
     * Changing width or height while this object is in a hash set, or is a map key, changes its
     * hash, and the lookup can then no longer find the entry.
     */
    public int width;

    public int height;

    public ViewDimension(final int width,final int height){
        super();
        this.width=width;
        this.height=height;
    }

    @Override
    public final boolean equals(final Object o){
        if(this == o){
            return true;
        }
        if(!(o instanceof ViewDimension)){
            return false;
        }
        ViewDimension v=(ViewDimension) o;
        if(this.width!= v.width){
            return false;
        }
        if(this.height!= v.height){
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode(){
        // Example: 2 by 3 hashes to 2 * 31 + 3 = 65; (0, 31) and (1, 0) both give 31, so distinct
        // sizes can collide.
        return (width*31)+ height;
    }

    @Override
    public final String toString(){
        StringBuilder builder=new StringBuilder("ViewDimension(width=");
        builder.append(width);
        builder.append(", height=");
        return StringUtils.appendValueAndClose(builder, height, ')');
    }
}
