/*
 * Builds fixed sample feed data: one list of five DiscoverEntity items that share the same
 * description and video name, each with its own list of placeholder Person objects (4, 3, 6, 6 and
 * 6 of them).
 */
package com.selnolix.MultiScreen.microEyeshot.test;

import com.selnolix.kkmultiScreen.data.entity.video.DiscoverEntity;
import com.selnolix.kkmultiScreen.data.entity.video.Person;

import java.util.ArrayList;
import java.util.List;

public class DiscoverData {

    /**
     * Created on the first call and then kept, so later calls append to it rather than starting a
     * new list.
     */
    private List<DiscoverEntity> list;

    /**
     * Each call appends five more entries to the stored list and returns it, so a second call
     * yields ten items, the last five matching the first five in content.
     */
    public List<DiscoverEntity> getDiscussData() {
        if (list == null)
            list = new ArrayList<>();
        DiscoverEntity mDiscoverEntity = new DiscoverEntity();
        mDiscoverEntity.setDesc("我爱看电影，不不正好");
        mDiscoverEntity.setVideoName("大闹天空");
        List<Person> haveSawPeople = new ArrayList<>();
        haveSawPeople.add(new Person());
        haveSawPeople.add(new Person());
        haveSawPeople.add(new Person());
        haveSawPeople.add(new Person());
        mDiscoverEntity.setHaveSawPeople(haveSawPeople);
        list.add(mDiscoverEntity);
        // A fresh instance is needed before each fill: reusing the previous one would overwrite
        // the item already added and put the same object in the list twice.
        mDiscoverEntity = new DiscoverEntity();

        mDiscoverEntity.setDesc("我爱看电影，不不正好");
        mDiscoverEntity.setVideoName("大闹天空");
        List<Person> haveSawPeople1 = new ArrayList<>();
        haveSawPeople1.add(new Person());
        haveSawPeople1.add(new Person());
        haveSawPeople1.add(new Person());
        mDiscoverEntity.setHaveSawPeople(haveSawPeople1);
        list.add(mDiscoverEntity);
        mDiscoverEntity = new DiscoverEntity();

        mDiscoverEntity.setDesc("我爱看电影，不不正好");
        mDiscoverEntity.setVideoName("大闹天空");
        List<Person> haveSawPeople2 = new ArrayList<>();
        haveSawPeople2.add(new Person());
        haveSawPeople2.add(new Person());
        haveSawPeople2.add(new Person());
        haveSawPeople2.add(new Person());
        haveSawPeople2.add(new Person());
        haveSawPeople2.add(new Person());
        mDiscoverEntity.setHaveSawPeople(haveSawPeople2);
        list.add(mDiscoverEntity);
        mDiscoverEntity = new DiscoverEntity();

        mDiscoverEntity.setDesc("我爱看电影，不不正好");
        mDiscoverEntity.setVideoName("大闹天空");
        List<Person> haveSawPeople3 = new ArrayList<>();
        haveSawPeople3.add(new Person());
        haveSawPeople3.add(new Person());
        haveSawPeople3.add(new Person());
        haveSawPeople3.add(new Person());
        haveSawPeople3.add(new Person());
        haveSawPeople3.add(new Person());
        mDiscoverEntity.setHaveSawPeople(haveSawPeople3);
        list.add(mDiscoverEntity);
        mDiscoverEntity = new DiscoverEntity();

        mDiscoverEntity.setDesc("我爱看电影，不不正好");
        mDiscoverEntity.setVideoName("大闹天空");
        List<Person> haveSawPeople4 = new ArrayList<>();
        haveSawPeople4.add(new Person());
        haveSawPeople4.add(new Person());
        haveSawPeople4.add(new Person());
        haveSawPeople4.add(new Person());
        haveSawPeople4.add(new Person());
        haveSawPeople4.add(new Person());
        mDiscoverEntity.setHaveSawPeople(haveSawPeople4);
        list.add(mDiscoverEntity);

        // Returns the stored list itself, so changes a caller makes to it show up in the result of
        // later calls.
        return list;
    }
}
