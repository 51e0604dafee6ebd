/*
 * Marker type that a fragment implements so that presenters can bind to it.
 */
package com.ixmelia.newmedia.base

interface BaseView
