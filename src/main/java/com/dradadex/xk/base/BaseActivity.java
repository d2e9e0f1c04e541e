/*
 * Finds the ViewBinding class given as the VB type argument, calls its static
 * inflate(LayoutInflater), and sets the binding root as the content view. It then hands control to
 * the subclass's initActivity, so binding and context are ready before that runs.
 */
package com.dradadex.xk.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 界面基类：按泛型参数 VB 加载视图绑定并设为内容视图，再调用 initActivity
 */
public abstract class BaseActivity<VB extends ViewBinding> extends AppCompatActivity {

    public VB binding;
    public Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        binding = inflateBinding(getLayoutInflater());
        setContentView(binding.getRoot());
        initActivity(savedInstanceState);
    }

    public abstract void initActivity(Bundle savedInstanceState);

    @SuppressWarnings("unchecked")
    private VB inflateBinding(LayoutInflater inflater) {
        Class<?> type = getClass();
        // Walks up from the runtime class until the generic superclass is BaseActivity<...>, so
        // deeper subclass chains work. A chain that extends BaseActivity raw runs past Object and
        // throws NullPointerException.
        while (!(type.getGenericSuperclass() instanceof ParameterizedType)
                || ((ParameterizedType) type.getGenericSuperclass()).getRawType() != BaseActivity.class) {
            type = type.getSuperclass();
        }
        // Index 0 is VB; a type variable in place of a concrete binding class makes the cast to
        // Class fail.
        Type vb = ((ParameterizedType) type.getGenericSuperclass()).getActualTypeArguments()[0];
        try {
            return (VB) ((Class<?>) vb).getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
        } catch (ReflectiveOperationException e) {
            // Rethrowing makes a missing or failing inflate crash onCreate instead of leaving
            // binding null.
            throw new IllegalStateException(e);
        }
    }
}
