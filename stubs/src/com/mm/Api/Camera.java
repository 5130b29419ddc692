// Stand-in for the video-surveillance platform SDK's camera base class (a device platform, not to be had here): what PlayManager plays.
package com.mm.Api;

public abstract class Camera {
}
