/*
 * Supplies sample viewer data: each call appends twelve Person objects, all built with three null
 * arguments, to one kept list and returns that list.
 */
package com.selnolix.MultiScreen.microEyeshot.test;

import com.selnolix.kkmultiScreen.data.entity.video.Person;

import java.util.ArrayList;
import java.util.List;

public class HaveSawData {

    private List<Person> list;

    /**
     * The list is never cleared, so the first call returns 12 entries, the second 24, and so on.
     */
    public List<Person> getHaveSawPerson() {
        if (list == null)
            list = new ArrayList<>();
        list.add(new Person(null, null, null));
        list.add(new Person(null, null, null));
        list.add(new Person(null, null, null));
        list.add(new Person(null, null, null));
        list.add(new Person(null, null, null));
        list.add(new Person(null, null, null));
        list.add(new Person(null, null, null));
        list.add(new Person(null, null, null));
        list.add(new Person(null, null, null));
        list.add(new Person(null, null, null));
        list.add(new Person(null, null, null));
        list.add(new Person(null, null, null));
        return list;
    }
}
