/*
 * Moshi reads the guide's epg_listings array into this holder, and the list stays null when that
 * key is absent.
 */
package app.dream.com.data.model.guide;

import com.squareup.moshi.Json;

import java.util.List;

public class Epg {

    @Json(name = "epg_listings")
    private List<EpgListing> epgListings;

    public List<EpgListing> getEpgListings() {
        return epgListings;
    }

    public void setEpgListings(List<EpgListing> epgListings) {
        this.epgListings = epgListings;
    }
}
