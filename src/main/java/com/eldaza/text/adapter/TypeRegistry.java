/*
 * Two-way map between holder classes and consecutive view-type indices, which ItemAdapter uses in
 * both directions.
 */
package com.eldaza.text.adapter;

import java.util.HashMap;

/**
 * 类型注册表，可以下标和类型互查
 *
 */
public class TypeRegistry {

    private HashMap<Integer, Class<?>> indexToClass = new HashMap<>();
    private HashMap<Class<?>, Integer> classToIndex = new HashMap<>();

    private void register(int index, Class<? extends BaseHolder> clazz) {
        indexToClass.put(index, clazz);
        classToIndex.put(clazz, index);
    }

    public TypeRegistry add(Class<? extends BaseHolder> clazz) {
        // The next index is the current size, so classes get 0, 1, 2 in call order; adding a class
        // twice gives it a second index, and classToIndex keeps only the newer one.
        register(indexToClass.size(), clazz);
        return this;
    }

    public HashMap<Integer, Class<?>> getIndexToClass() {
        return indexToClass;
    }

    public HashMap<Class<?>, Integer> getClassToIndex() {
        return classToIndex;
    }
}
