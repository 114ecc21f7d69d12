/*
 * Contract for the favourites screen: it shows a list of addons and adds the base view and host
 * contracts.
 */
package app.beldator;

import java.util.List;

import base.HostContract;
import base.ViewContract;
import app.torreza.allippium.model.Addon;

public interface FavoriteView extends ViewContract, HostContract {
    void showAddons(List<Addon> addons);
}
