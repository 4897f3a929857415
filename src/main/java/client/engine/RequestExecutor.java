package client.engine;

import client.request.ClientRequest;

/** Executes a client request and gives its response. */
public interface RequestExecutor {
    Object execute(ClientRequest request) throws Exception;
}
