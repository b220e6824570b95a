/*
 * Moshi model: data is read from the JSON "data" key and returned by getData.
 */
package app.dream.com.vpn;

import com.squareup.moshi.Json;

import java.util.List;

public class VpnResponse {
  @Json(name = "data")
  private List<Object> data;
  
  public List<Object> getData() {
    return this.data;
  }
}
