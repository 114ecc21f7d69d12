/*
 * The operations on favourite add-ons; exists, update and delete all pick their rows by url only.
 */
package dao;

import java.util.List;

import app.torreza.allippium.model.Addon;

/**
 * The favourite add-ons, in the table addons, keyed by url (column webUrl).
 */
public interface AddonDao {
    List<Addon> getAll();

    boolean exists(String url);

    void insert(Addon addon);

    void update(Addon addon);

    void delete(Addon addon);
}
