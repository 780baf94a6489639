/*
 * Holds a namespace and path pair built from a class_2960, from two strings or from one combined
 * string, and turns it back into a class_2960 or a "namespace:path" string. The static location
 * helpers build class_2960 values directly, and the other classes here use them for tags and
 * textures.
 */
package com.evladex.configapi.api;

import net.minecraft.class_2960;

public final class SimpleResourceLocation {
    private final String nameSpace;
    private final String path;

    public SimpleResourceLocation(class_2960 resourceLocation) {
        this.nameSpace = resourceLocation.method_12836();
        this.path = resourceLocation.method_12832();
    }

    public SimpleResourceLocation(String nameSpace, String path){
        this.nameSpace = nameSpace;
        this.path = path;
    }

    /**
     * With a colon, the text is split on every colon and only the first two pieces are kept, so
     * "a:b:c" gives namespace a and path b, while "a:" leaves one piece and indexing parts[1]
     * throws. Without a colon, the namespace is "minecraft".
     */
    public SimpleResourceLocation(String pathOrResourceLocation){
        if(pathOrResourceLocation.contains(":")){
            String[] parts = pathOrResourceLocation.split(":");
            this.nameSpace = parts[0];
            this.path = parts[1];
        } else {
            this.nameSpace = "minecraft";
            this.path = pathOrResourceLocation;
        }
    }

    public String getNameSpace() {
        return nameSpace;
    }

    public String getPath() {
        return path;
    }

    public class_2960 get(){
        return location(getNameSpace(), getPath());
    }

    @Override
    public String toString() {
        return getNameSpace() + ":" + getPath();
    }

    public static class_2960 location(String nameSpace, String path){
        return class_2960.method_60655(nameSpace, path);
    }

    /**
     * Unlike the one-string constructor, text without a colon goes to method_60656 instead of an
     * explicit "minecraft" namespace.
     */
    public static class_2960 location(String pathOrResourceLocation){
        if(pathOrResourceLocation.contains(":")){
            return class_2960.method_60654(pathOrResourceLocation);
        } else {
            return class_2960.method_60656(pathOrResourceLocation);
        }
    }
}
