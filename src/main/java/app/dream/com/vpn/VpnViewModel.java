/*
 * Exposes the VPN server list as LiveData: the constructor takes the Repository singleton once,
 * and each getServers call forwards a fixed address to it and returns its result.
 */
package app.dream.com.vpn;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import app.dream.com.data.model.Resource;

import repo.Repository;

public class VpnViewModel extends ViewModel {
  private Repository repository;
  
  public VpnViewModel() {
    repository = Repository.getInstance();
  }
  
  public LiveData<Resource<VpnResponse>> getServers() {
    return repository.getVpnServers("https://vpn-manager.example/api/vpns?host_id=A-HD");
  }
}
