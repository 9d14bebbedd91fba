/*
 * Downloads files named by a URL and its MD5 on a shared cached thread pool, with at most one
 * running job per URL. submit checks the pair and reuses a still-running job for that URL. Each
 * started job is kept with its Future in a map that every method locks, and a job removes its own
 * entry when it ends. doExit cancels all jobs, shuts the pool down and drops the singleton, so the
 * next getInstance builds a new manager.
 */
package com.dalrolix.furong.commen.job;

import android.text.TextUtils;

import com.dalrolix.furong.utils.LogUtils;
import com.dalrolix.furong.utils.SecureUtils;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class JobManager {

    private static JobManager instance;

    private ExecutorService threadPool;
    /**
     * Job does not override equals or hashCode, so keys are compared by identity; jobs for the
     * same URL are matched by obtian's URL scan, not by map lookup.
     */
    private HashMap<Job, Future<?>> jobs;

    JobManager() {
        jobs = new HashMap<Job, Future<?>>();
        threadPool = Executors.newCachedThreadPool();
    }

    public static synchronized JobManager getInstance() {
        if (instance == null) {
            instance = new JobManager();
        }
        return instance;
    }

    public void submit(String url, String md5) {

        synchronized (jobs) {
            if (TextUtils.isEmpty(url)) {
                return;
            }
            if (TextUtils.isEmpty(md5)) {
                return;
            }
            // The request is dropped unless md5 equals the digest SecureUtils.MD5 computes over
            // the URL's bytes, so a mismatched pair never starts a download.
            String tempMd5 = SecureUtils.MD5.getMessageDigest(url
                    .getBytes());
            if (!TextUtils.equals(md5, tempMd5)) {
                return;
            }
            Job job = obtian(url);
            if (job == null) {
                job = new Job(url, md5);
            }
            // A job returned by obtian is already mapped to a live Future, so it is not submitted
            // again; only a newly built Job reaches threadPool.submit.
            Future<?> future = jobs.get(job);
            if (future == null) {
                LogUtils.d("submit job");
                future = threadPool.submit(job);
                jobs.put(job, future);
            } else {
                LogUtils.d("future is done :" + future.isDone());
            }
        }
    }

    public Job obtian(String url) {
        synchronized (jobs) {
            Set<Job> keySet = jobs.keySet();
            Iterator<Job> iterator = keySet.iterator();
            while (iterator.hasNext()) {
                Job job = iterator.next();
                if (TextUtils.equals(job.getUrl(), url)) {
                    Future<?> future = jobs.get(job);
                    // Entries whose Future is done are skipped, so a URL whose last job finished
                    // but is still in the map gets a new job.
                    if (!future.isDone()) {
                        return job;
                    }
                }
            }
            return null;
        }
    }


    public void remove(Job job) {
        synchronized (jobs) {
            jobs.remove(job);
        }
    }

    public void doExit() {

        synchronized (jobs) {
            Collection<Future<?>> values = jobs.values();
            Iterator<Future<?>> it = values.iterator();
            while (it.hasNext()) {
                Future<?> future = it.next();
                future.cancel(true);
            }
            jobs.clear();
        }
        threadPool.shutdownNow();
        instance = null;
    }
}
