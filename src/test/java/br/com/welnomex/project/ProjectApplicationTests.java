/*
 * Integration tests that drive the REST endpoints through MockMvc on the full application context,
 * building data with POST and PUT and checking it with GET and the repositories. Every request
 * goes through enviar, which demands 200 OK, so a request the application rejects with an uncaught
 * exception reaches the test as ServletException. Nothing here rolls back between tests, so rows
 * accumulate: checks filter by the ids just created or compare repository counts taken before and
 * after. criarUsuario, criarPapelSetupCode and criarProjeto build the usual fixture, a project
 * starting 2026-01-05 whose single member holds a role with two task templates.
 */
package br.com.welnomex.project;

import br.com.welnomex.project.repository.MembroProjetoRepository;
import br.com.welnomex.project.repository.ProjetoRepository;
import br.com.welnomex.project.repository.TarefaPadraoRepository;

import com.jayway.jsonpath.JsonPath;

import jakarta.servlet.ServletException;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.request;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

/**
 * Cada job da API, chamado por HTTP com JSON sobre o contexto completo da aplicação.
 */
@SpringBootTest
@AutoConfigureMockMvc
class ProjectApplicationTests {

    @Autowired
    private MockMvc mockMvc;

    /**
     * The repositories are read directly only to count rows around rejected requests and to find a
     * project's members.
     */
    @Autowired
    private TarefaPadraoRepository tarefaPadraoRepository;

    @Autowired
    private ProjetoRepository projetoRepository;

    @Autowired
    private MembroProjetoRepository membroProjetoRepository;

    /**
     * Sends the JSON body with the given verb, fails the test unless the status is 200 and returns
     * the response body as text; reads pass through here too with an empty body.
     */
    private String enviar(HttpMethod metodo, String url, String json) throws Exception {
        return mockMvc.perform(request(metodo, url).contentType(MediaType.APPLICATION_JSON).content(json))
                .andExpect(status().isOk())
                .andReturn().getResponse().getContentAsString();
    }

    private String ler(String url) throws Exception {
        return enviar(HttpMethod.GET, url, "");
    }

    /**
     * Reads the top-level id of a JSON object as a long; it throws if the response has no id.
     */
    private long id(String json) {
        return JsonPath.parse(json).read("$.id", Long.class);
    }

    private void criarAtualizarListar(String url, String campos) throws Exception {
        long id = id(enviar(HttpMethod.POST, url, "{" + campos + "\"nome\":\"Antigo\"}"));
        enviar(HttpMethod.PUT, url, "{" + campos + "\"id\":" + id + ",\"nome\":\"Novo\"}");
        // The filter selects the POST's id, so a PUT that inserted a new row instead of updating
        // would leave Antigo under that id and fail.
        mockMvc.perform(get(url)).andExpect(jsonPath("$[?(@.id == " + id + ")].nome").value("Novo"));
    }

    /** Papel com "Setup" (8 h) e "Code" (12 h, defasagem 1, depois de Setup). */
    private long criarPapelSetupCode() throws Exception {
        // The request nests the templates under tarefas, while the response exposes the saved ones
        // as tarefasModelo with their ids.
        String papel = enviar(HttpMethod.POST, "/api/papeis", "{\"nome\":\"Dev\",\"tarefas\":["
                + "{\"nome\":\"Setup\",\"duracaoHoras\":8,\"ordem\":1,\"diasDefasagem\":0},"
                + "{\"nome\":\"Code\",\"duracaoHoras\":12,\"ordem\":2,\"diasDefasagem\":1}]}");
        long papelId = id(papel);
        List<Number> modelos = JsonPath.read(papel, "$.tarefasModelo[*].id");
        // Index 1 is taken to be Code, the second template sent; this PUT resends Code's fields
        // and papelDono and adds Setup as its prerequisite.
        enviar(HttpMethod.PUT, "/api/cadastros/tarefas-padrao", "{\"id\":" + modelos.get(1)
                + ",\"nome\":\"Code\",\"duracaoHoras\":12,\"ordem\":2,\"diasDefasagem\":1,\"papelDono\":{\"id\":"
                + papelId + "},\"preRequisitos\":[{\"id\":" + modelos.get(0) + "}]}");
        return papelId;
    }

    private long criarUsuario() throws Exception {
        return id(enviar(HttpMethod.POST, "/api/cadastros/usuarios", "{\"nome\":\"Ana\",\"email\":\"ana@x.com\"}"));
    }

    private long criarProjeto(long usuarioId, long papelId) throws Exception {
        // Creates project Portal starting 2026-01-05 with a one-person team; the tests pass -1 for
        // either id to refer to a row that does not exist.
        return id(enviar(HttpMethod.POST, "/api/projetos", "{\"nome\":\"Portal\",\"dataInicio\":\"2026-01-05\","
                + "\"equipe\":[{\"usuarioId\":" + usuarioId + ",\"papelId\":" + papelId + "}]}"));
    }

    @Test
    void empresaAtualizadaNoMesmoId() throws Exception {
        criarAtualizarListar("/api/cadastros/empresas", "");
    }

    @Test
    void usuarioAtualizadoNoMesmoId() throws Exception {
        criarAtualizarListar("/api/cadastros/usuarios", "\"email\":\"ana@x.com\",");
    }

    @Test
    void etapasPadraoVemOrdenadasPorOrdem() throws Exception {
        criarAtualizarListar("/api/cadastros/etapas-padrao", "\"ordem\":5,");
        // The stage created first has ordem 5 and this one ordem 1, so a listing in insertion
        // order would come out unsorted.
        enviar(HttpMethod.POST, "/api/cadastros/etapas-padrao", "{\"nome\":\"Inicio\",\"ordem\":1}");
        List<Integer> ordens = JsonPath.read(ler("/api/cadastros/etapas-padrao"), "$[*].ordem");
        List<Integer> ordenadas = new ArrayList<>(ordens);
        ordenadas.sort(null);
        // Comparing with a naturally sorted copy checks that the whole listing, including rows
        // left by other tests, is ascending by ordem.
        assertEquals(ordenadas, ordens);
    }

    @Test
    void tarefasPadraoComPapelEtapaEPreRequisitos() throws Exception {
        long papelId = id(enviar(HttpMethod.POST, "/api/papeis", "{\"nome\":\"QA\"}"));
        long etapaId = id(enviar(HttpMethod.POST, "/api/cadastros/etapas-padrao", "{\"nome\":\"Teste\",\"ordem\":3}"));
        // JSON fragment pointing each template at the role and stage just created, referencing
        // them by id only.
        String dono = "\"papelDono\":{\"id\":" + papelId + "},\"etapa\":{\"id\":" + etapaId + "}";
        long paiId = id(enviar(HttpMethod.POST, "/api/cadastros/tarefas-padrao", "{\"nome\":\"Plano\"," + dono + "}"));
        long filhaId = id(enviar(HttpMethod.POST, "/api/cadastros/tarefas-padrao", "{\"nome\":\"Rascunho\"," + dono + "}"));
        // One PUT renames Rascunho to Execucao and makes Plano its prerequisite at the same time.
        enviar(HttpMethod.PUT, "/api/cadastros/tarefas-padrao", "{\"id\":" + filhaId + ",\"nome\":\"Execucao\"," + dono
                + ",\"preRequisitos\":[{\"id\":" + paiId + "}]}");

        String filha = "$[?(@.id == " + filhaId + ")]";
        mockMvc.perform(get("/api/cadastros/tarefas-padrao"))
                .andExpect(jsonPath(filha + ".nome").value("Execucao"))
                .andExpect(jsonPath(filha + ".papelDono.id").value((int) papelId))
                .andExpect(jsonPath(filha + ".etapa.id").value((int) etapaId))
                .andExpect(jsonPath(filha + ".preRequisitos[0].id").value((int) paiId));

        long antes = tarefaPadraoRepository.count();
        // A template with hours but no nome must be refused with an uncaught exception, and the
        // unchanged count shows nothing was saved.
        assertThrows(ServletException.class, () -> enviar(HttpMethod.POST, "/api/cadastros/tarefas-padrao",
                "{\"duracaoHoras\":4," + dono + "}"));
        assertEquals(antes, tarefaPadraoRepository.count());
    }

    @Test
    void papelCriadoComSeusModelosERenomeadoSemPerdeLos() throws Exception {
        long papelId = criarPapelSetupCode();
        // Filter selecting the names of the templates owned by this role; the expected list also
        // fixes their order as Setup, then Code.
        String doPapel = "$[?(@.papelDono.id == " + papelId + ")].nome";
        List<String> nomes = JsonPath.read(ler("/api/cadastros/tarefas-padrao"), doPapel);
        assertEquals(List.of("Setup", "Code"), nomes);

        // This PUT sends no template list; the second read must return the same names in the same
        // order as before the rename.
        enviar(HttpMethod.PUT, "/api/papeis", "{\"id\":" + papelId + ",\"nome\":\"Backend\",\"descricao\":\"API\"}");
        mockMvc.perform(get("/api/papeis")).andExpect(jsonPath("$[?(@.id == " + papelId + ")].nome").value("Backend"));
        assertEquals(nomes, JsonPath.read(ler("/api/cadastros/tarefas-padrao"), doPapel));
    }

    @Test
    void projetoCriadoComEquipeOuRecusadoSemDeixarRastro() throws Exception {
        long usuarioId = criarUsuario();
        long papelId = criarPapelSetupCode();
        long projetoId = criarProjeto(usuarioId, papelId);
        mockMvc.perform(get("/api/projetos/" + projetoId)).andExpect(jsonPath("$.dataFimPrevista").value("2026-02-05"));
        // The one-entry team gives one member, and the member's role gives one task per template,
        // Setup and Code.
        assertEquals(1, membroProjetoRepository.findByProjetoId(projetoId).size());
        mockMvc.perform(get("/api/projetos/" + projetoId + "/tarefas")).andExpect(jsonPath("$.length()").value(2));

        long antes = projetoRepository.count();
        // An unknown user or an unknown role must abort the whole creation: the project count
        // taken before both attempts must not grow.
        assertThrows(ServletException.class, () -> criarProjeto(-1, papelId));
        assertThrows(ServletException.class, () -> criarProjeto(usuarioId, -1));
        assertEquals(antes, projetoRepository.count());
    }

    @Test
    void projetosListadosEBuscadosPorId() throws Exception {
        long projetoId = criarProjeto(criarUsuario(), criarPapelSetupCode());
        mockMvc.perform(get("/api/projetos")).andExpect(jsonPath("$[?(@.id == " + projetoId + ")].nome").value("Portal"));
        mockMvc.perform(get("/api/projetos/" + projetoId)).andExpect(jsonPath("$.nome").value("Portal"));
        // An unknown id must end in an uncaught exception rather than a 200 response.
        assertThrows(ServletException.class, () -> ler("/api/projetos/-1"));
    }

    @Test
    void membroAdicionadoComSuasTarefasOuRecusado() throws Exception {
        long usuarioId = criarUsuario();
        long papelId = criarPapelSetupCode();
        // The project is created without an equipe field, so the member added below is its only
        // one.
        long projetoId = id(enviar(HttpMethod.POST, "/api/projetos", "{\"nome\":\"Vazio\",\"dataInicio\":\"2026-01-05\"}"));
        String membro = "{\"usuarioId\":" + usuarioId + ",\"papeisIds\":[" + papelId + "]}";

        long membroId = id(enviar(HttpMethod.POST, "/api/projetos/" + projetoId + "/membros", membro));
        // Both generated tasks name the new member as responsible; the ids are cast to int because
        // JsonPath returns small JSON numbers as Integer, which List.equals never matches against
        // a Long.
        assertEquals(List.of((int) membroId, (int) membroId),
                JsonPath.read(ler("/api/projetos/" + projetoId + "/tarefas"), "$[*].responsavel.id"));

        long antes = membroProjetoRepository.count();
        // An unknown project and an unknown user must each be refused without adding a member row.
        assertThrows(ServletException.class, () -> enviar(HttpMethod.POST, "/api/projetos/-1/membros", membro));
        assertThrows(ServletException.class, () -> enviar(HttpMethod.POST, "/api/projetos/" + projetoId + "/membros",
                "{\"usuarioId\":-1,\"papeisIds\":[" + papelId + "]}"));
        assertEquals(antes, membroProjetoRepository.count());
    }

    @Test
    void tarefasDoProjetoComCronograma() throws Exception {
        long usuarioId = criarUsuario();
        long papelId = criarPapelSetupCode();
        // A first project with the same user and role, so the checks below show the second
        // project's task list leaves out the first project's tasks.
        criarProjeto(usuarioId, papelId);
        long projetoId = criarProjeto(usuarioId, papelId);

        String tarefas = ler("/api/projetos/" + projetoId + "/tarefas");
        assertEquals(List.of((int) projetoId, (int) projetoId), JsonPath.read(tarefas, "$[*].responsavel.projeto.id"));
        assertEquals(List.of("PENDENTE", "PENDENTE"), JsonPath.read(tarefas, "$[*].status"));
        assertEquals(List.of("Setup", "Code"), JsonPath.read(tarefas, "$[*].nome"));
        // Setup (8 h) takes one day from the 2026-01-05 start and ends 01-06; Code (12 h) rounds
        // up to two days and starts one day after Setup ends, 01-07, ending 01-09.
        assertEquals(List.of("2026-01-05", "2026-01-07"), JsonPath.read(tarefas, "$[*].dataInicioCalculada"));
        assertEquals(List.of("2026-01-06", "2026-01-09"), JsonPath.read(tarefas, "$[*].dataFimCalculada"));
    }
}
