/*
 * Fronts a data source G with an executor b. The one-argument a(T) and a(List) wrap their data
 * source call in a task and pass it to the executor. The remaining methods call the data source
 * directly on the caller's thread; a() and b() report whether the query returned a non-empty list.
 */
package com.mobile.auth.a;

import com.mobile.auth.p.d_2;

import java.util.List;

public class a<T extends d_2, G extends com.mobile.auth.b.c_2<T>> {

    public com.mobile.auth.d.b b;
    public G a;

    public a(G dataSource, com.mobile.auth.d.b executor) {
        this.a = dataSource;
        this.b = executor;
    }

    public List<T> a(long fromSeqId, long amount, int direction) {
        return a.a(fromSeqId, amount, direction);
    }


    public void a(final T data) {
        com.mobile.auth.d.a task = new com.mobile.auth.d.a() {
            @Override
            public void a() {
                a.this.a.b(data);
            }
        };
        b.execute(task);
    }


    public void a(final List<T> list) {
        // The timestamp is taken at submission, not when the task runs, so a queued batch keeps
        // the time it was handed in.
        final long timestamp = System.currentTimeMillis();
        com.mobile.auth.d.a task = new com.mobile.auth.d.a() {
            @Override
            public void a() {
                a.this.a.a(list, timestamp, 1);
            }
        };
        b.execute(task);
    }


    public boolean a() {
        List list = a.a(1, 1, null);
        return (list != null && list.size() > 0);
    }

    public void b(final List<T> list){
        a.b(list);
    }
    
    public boolean b() {
        List list = a.a(1, 0, null);
        return (list != null && list.size() > 0);
    }

    public long c() {
        return a.d();
    }
}
