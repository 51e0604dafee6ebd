/*
 * Thirteen stream-related states, ending with GO_STREAM_FAIL and GET_VIDEO_FAIL.
 */
package com.ixmelia.newmedia.enum_

enum class StreamState {

    STREAM_MC_URL,
    OPENLOAD_URL,
    VERYSTREAM_URL,
    HIVID_GET_URL,
    HIVID_STREAM,
    HD_STREAM,
    HD_GET_URL,
    HD_ERROR,
    KVID_STREAM,
    ESTREAM_STREAM,
    RAPIDVIDEO_STREAM,
    GO_STREAM_FAIL,
    GET_VIDEO_FAIL
}
