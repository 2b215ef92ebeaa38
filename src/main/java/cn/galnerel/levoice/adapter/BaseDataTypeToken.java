/*
 * Supplies Gson with the full generic type BaseDataBean<String>, so a JSON reply parses into that
 * parameterized bean.
 */
package cn.galnerel.levoice.adapter;

import cn.galnerel.levoice.bean.BaseDataBean;

import com.google.gson.reflect.TypeToken;

class BaseDataTypeToken extends TypeToken<BaseDataBean<String>> {
               final UnfocusCallback callback;

               BaseDataTypeToken(UnfocusCallback outer) {
                    this.callback = outer;
                }
           }
