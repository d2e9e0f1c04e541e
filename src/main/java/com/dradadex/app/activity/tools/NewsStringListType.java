package com.dradadex.app.activity.tools;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class NewsStringListType extends TypeToken<ArrayList<String>> {}
