package com.teltavik.fenvidex.network
