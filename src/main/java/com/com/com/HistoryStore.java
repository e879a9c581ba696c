/*
 * Keeps a list of InactiveEntry objects and persists it as a Java-serialized object in
 * "inactive.dat" under the app's files directory. load rebuilds the whole store from that file,
 * and both save and add write the whole store back.
 */
package com.com.com;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HistoryStore implements Serializable {
    private List<InactiveEntry> items = new ArrayList<>();

    public static HistoryStore load(Context context) {
        File file = new File(context.getFilesDir(), "inactive.dat");
        HistoryStore store = new HistoryStore();
        // With no file, or when reading or deserializing fails, an empty new store is returned
        // instead of an error.
        if (file.exists()) {
            try (FileInputStream fis = new FileInputStream(file);
                 ObjectInputStream ois = new ObjectInputStream(fis)) {
                store = (HistoryStore) ois.readObject();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        return store;
    }

    public List<InactiveEntry> getItems() {
        // Returns the live list, not a copy; changes made through it are written only at the next
        // save or add.
        return items;
    }

    public void add(Context context, InactiveEntry entry) {
        this.items.add(entry);
        // Every add rewrites the whole file, so its cost grows with the number of stored entries.
        save(context);
    }

    public void save(Context context) {
        // FileOutputStream without append truncates the file, so the object written here fully
        // replaces the previous contents.
        try (FileOutputStream fos = new FileOutputStream(new File(context.getFilesDir(), "inactive.dat"));
             ObjectOutputStream oos = new ObjectOutputStream(fos)) {
            oos.writeObject(this);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
