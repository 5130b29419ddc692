// Stand-in for the video-surveillance platform SDK's data adapter (a device platform, not to be had here): sign-in succeeds once a server address is set and the account is given; each sign-in opens a new session handle.
package com.android.business.adapter;

import android.text.TextUtils;

import com.android.business.entity.ChannelInfo;
import com.android.business.entity.UserInfo;
import com.android.business.exception.BusinessException;

import java.util.HashMap;
import java.util.Map;

public class DataAdapteeImpl implements DataAdapterInterface {
    private static final DataAdapteeImpl INSTANCE = new DataAdapteeImpl();

    private String server;
    private int handle;
    private int lastHandle;

    public static DataAdapteeImpl getInstance() {
        return INSTANCE;
    }

    @Override
    public void createDataAdapter(String className) throws BusinessException {
        if (!getClass().getName().equals(className)) {
            throw new BusinessException("unknown data adapter " + className);
        }
    }

    @Override
    public synchronized void initServer(String ip, int port) throws BusinessException {
        if (TextUtils.isEmpty(ip) || port <= 0 || port > 65535) {
            throw new BusinessException("bad server address " + ip + ":" + port);
        }
        server = ip + ":" + port;
    }

    /** The platform puts each account in a group of its own name. */
    @Override
    public synchronized UserInfo login(String userName, String password, String clientType, String clientId, int language) throws BusinessException {
        if (server == null) {
            throw new BusinessException("server not set");
        }
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
            throw new BusinessException("user name and password are required");
        }
        handle = ++lastHandle;
        Map<String, Object> attributes = new HashMap<>();
        attributes.put("groupId", userName);
        return new UserInfo(attributes);
    }

    @Override
    public synchronized int logout() throws BusinessException {
        checkSignedIn();
        handle = 0;
        return 0;
    }

    @Override
    public synchronized int getDPSDKEntityHandle() throws BusinessException {
        checkSignedIn();
        return handle;
    }

    @Override
    public synchronized boolean operatePTZ(ChannelInfo.PtzOperation operation, String channelId, int speed, boolean stop) throws BusinessException {
        checkSignedIn();
        if (TextUtils.isEmpty(channelId) || operation == null) {
            throw new BusinessException("no channel or operation");
        }
        return true;
    }

    private void checkSignedIn() throws BusinessException {
        if (handle == 0) {
            throw new BusinessException("not signed in on " + server);
        }
    }
}
