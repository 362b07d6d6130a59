package IxmeZa;

import java.util.Vector;

/**
 * Performs asynchronous "perform" operations and returns the result to the underlying request object.
 */

class RequestWorker implements Runnable
{
    private RequestQueue queue;
    private Vector requests = null; // Vector<PendingRequest>
    private String logTarget = null;
    public volatile boolean stopped = false;

    /**
     * Initializes the worker to work from the specified queue.
     */
    public RequestWorker(RequestQueue queue, Vector requests, String logTarget)
    {
        this.queue = queue;
        this.requests = requests;
        this.logTarget = logTarget;
    }

    /**
     * Processes pending requests until stopped or until no work arrives for 20 polls in a row.
     */
    public void run()
    {
        ProcessContext2 proc = null;
        for (int i = 0; !stopped && i < 20;)
        {
            // If no engine is available, wait and try again.
            //
            PendingRequest request = null;
            if (queue.getEngine() == null)
            {
                try { Thread.sleep(500); } catch (Exception e) { break; }
                continue;
            }

            // Otherwise, get the next request and process it.
            //
            synchronized(requests)
            {
                // Wait for 100ms if there are no requests available to attempt to receive additional work.
                // Each empty poll counts towards exiting this worker thread.
                //
                if (requests.size() > 0)
                {
                    request = (PendingRequest) requests.get(0);
                    requests.removeElementAt(0);
                }
                else
                {
                    ++ i;
                    ThreadUtil.waitFor(requests, 100);
                }

                ThreadUtil.wake((Object) requests);
            }

            if (request == null) continue; // woken without work; skip to the next iteration of the loop

            // Reset the inactivity counter since we're working.
            //
            i = 0;
            try
            {
                // Create a process that collects the resulting items.
                //
                ItemCollector items = new ItemCollector(null);
                items.setCollecting(true);
                proc = queue.createProcess(items, null, null);
                ((RssBusOperations) proc).getContext().logOptions.skipContextChanges = true; // disable context changes for log
                queue.setInput(proc, new RssBusItem(request.data));

                // Execute the desired operation.
                //
                ((RssBusOperations) proc).invokeOperation(request.operation);

                // Get the resulting items and pass them to the completion request.
                //
                Vector result = items.getItems();
                if (request.callback != null) request.callback.complete(result);
            }
            catch (Exception e)
            {
                if (request.callback != null) request.callback.complete(null);

                // Do not allow exceptions within the log operation to be logged.
                //
                if (request.kind.toLowerCase().equals("log")
                    || logTarget == null || logTarget.equals("")) continue;

                // Log information regarding the underlying cause
                // instead of errors implying that threading failed.
                //
                {
                    ConnectionSettings2 data = new ConnectionSettings2();
                    data.set("message", "Exception caused when trying to execute the event " + request.operation + ".\n" + ProviderException.messageOf(e));
                    data.set("type", "error");
                    data.set("timestamp", ClassLoaderContext.currentTimestamp());
                    PendingRequest log = new PendingRequest(logTarget, "log", data, null);
                    synchronized(requests) { requests.add(log); ThreadUtil.wake((Object) requests); }
                }
                continue;
            }
        }
    }

}
