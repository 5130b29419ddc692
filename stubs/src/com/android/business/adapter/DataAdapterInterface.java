// Stand-in for the video-surveillance platform SDK's data adapter (a device platform, not to be had here): server set-up, sign-in and pan/tilt control.
package com.android.business.adapter;

import com.android.business.entity.ChannelInfo;
import com.android.business.entity.UserInfo;
import com.android.business.exception.BusinessException;

public interface DataAdapterInterface {

    void createDataAdapter(String className) throws BusinessException;

    void initServer(String ip, int port) throws BusinessException;

    UserInfo login(String userName, String password, String clientType, String clientId, int language) throws BusinessException;

    int logout() throws BusinessException;

    int getDPSDKEntityHandle() throws BusinessException;

    boolean operatePTZ(ChannelInfo.PtzOperation operation, String channelId, int speed, boolean stop) throws BusinessException;
}
