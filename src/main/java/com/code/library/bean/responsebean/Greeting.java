/*
 * Holds a uid and content pair mapped from JSON by Gson, with uid starting at 0 and content at an
 * empty string. Gson builds the object through its no-argument constructor, so a key missing from
 * the JSON leaves that default in place. main serializes a four-element list to JSON, parses it
 * back and prints the second element.
 */
package com.code.library.bean.responsebean;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class Greeting {
    @SerializedName("uid")
    private int uid = 0;
    @SerializedName("content")
    private String content = "";

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "Greeting{" +
                "uid=" + uid +
                ", content='" + content + '\'' +
                '}';
    }

    public static void main(String[] args) {
        List<Greeting> listCipherUsers = new ArrayList<>();
        Greeting cu = new Greeting();
        cu.setContent("asdf");
        cu.setUid(1);
        listCipherUsers.add(cu);
        listCipherUsers.add(cu);
        listCipherUsers.add(cu);
        listCipherUsers.add(cu);
        String s = new Gson().toJson(listCipherUsers);
        // The anonymous TypeToken subclass keeps the generic List<Greeting> type at run time, so
        // Gson builds Greeting objects rather than untyped maps; index 1 exists because four
        // entries were added.
        Type type = new TypeToken<List<Greeting>>() {
        }.getType();
        List<Greeting> datas = new Gson().fromJson(s, type);
        System.out.println(datas.get(1));
    }
}
