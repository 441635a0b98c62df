/*
 * Unit tests of GeradorCronogramaService with mocked repositories and fixed expected dates. gerar
 * makes the template repository return the given models for role 1, records each Tarefa passed to
 * save as "start end" keyed by its name, then runs gerarTarefasParaNovoMembro on a member of a
 * project starting 2026-01-05. Each test builds its models with modelo, wiring prerequisites by
 * object reference.
 */
package br.com.welnomex.project.service;

import br.com.welnomex.project.entity.MembroProjeto;
import br.com.welnomex.project.entity.Papel;
import br.com.welnomex.project.entity.Projeto;
import br.com.welnomex.project.entity.Tarefa;
import br.com.welnomex.project.entity.TarefaPadrao;
import br.com.welnomex.project.repository.TarefaPadraoRepository;
import br.com.welnomex.project.repository.TarefaRepository;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.mockito.InjectMocks;
import org.mockito.Mock;
import org.mockito.junit.jupiter.MockitoExtension;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.when;

/**
 * As regras de datas do cronograma, com o projeto começando em 2026-01-05 e um papel (id 1) no membro.
 */
@ExtendWith(MockitoExtension.class)
class GeradorCronogramaServiceTest {

    @Mock
    private TarefaPadraoRepository tarefaPadraoRepository;

    @Mock
    private TarefaRepository tarefaRepository;

    @InjectMocks
    private GeradorCronogramaService geradorCronogramaService;

    /**
     * Gives each model a distinct id; the counter starts again at 1 in every test because JUnit
     * creates a fresh instance per test method.
     */
    private long proximoId = 1;

    private TarefaPadrao modelo(String nome, double horas, int defasagem, TarefaPadrao... preRequisitos) {
        TarefaPadrao modelo = new TarefaPadrao();
        modelo.setId(proximoId++);
        modelo.setNome(nome);
        modelo.setDuracaoHoras(horas);
        modelo.setDiasDefasagem(defasagem);
        modelo.setPreRequisitos(List.of(preRequisitos));
        return modelo;
    }

    /** Gera as tarefas do membro e devolve "inicio fim" de cada uma, pelo nome. */
    private Map<String, String> gerar(TarefaPadrao... modelosDoPapel) {
        // Keyed by task name, so models within one test need distinct names or a later save
        // overwrites an earlier one.
        Map<String, String> datas = new HashMap<>();
        // Only the models returned here belong to the member's role; a prerequisite missing from
        // this list lies outside it.
        when(tarefaPadraoRepository.findByPapelDonoId(1L)).thenReturn(List.of(modelosDoPapel));
        when(tarefaRepository.save(any())).thenAnswer(chamada -> {
            Tarefa tarefa = chamada.getArgument(0);
            datas.put(tarefa.getNome(), tarefa.getDataInicioCalculada() + " " + tarefa.getDataFimCalculada());
            return tarefa;
        });
        Projeto projeto = new Projeto();
        projeto.setDataInicio(LocalDate.of(2026, 1, 5));
        Papel papel = new Papel();
        papel.setId(1L);
        MembroProjeto membro = new MembroProjeto();
        membro.setProjeto(projeto);
        membro.setPapeisAtribuidos(List.of(papel));
        geradorCronogramaService.gerarTarefasParaNovoMembro(membro);
        return datas;
    }

    @Test
    void defasagemEHorasArredondadasParaDiasDeOitoHorasComUmDiaNoMinimo() {
        Map<String, String> datas = gerar(modelo("Espera", 8, 2), modelo("Meio", 12, 0), modelo("Nada", 0, 0));
        // 8 h is one day, starting two days after the project start, 01-07 to 01-08; 12 h rounds
        // up to two days, 01-05 to 01-07; 0 h still takes one day, 01-05 to 01-06.
        assertEquals("2026-01-07 2026-01-08", datas.get("Espera"));
        assertEquals("2026-01-05 2026-01-07", datas.get("Meio"));
        assertEquals("2026-01-05 2026-01-06", datas.get("Nada"));
    }

    @Test
    void maiorFimEntreOsPreRequisitosVence() {
        TarefaPadrao curta = modelo("Curta", 8, 0);
        TarefaPadrao longa = modelo("Longa", 24, 0);
        // Curta ends 01-06 and Longa (24 h, three days) ends 01-08; Depois starts one day after
        // the later end, 01-09, and ends 01-10.
        assertEquals("2026-01-09 2026-01-10", gerar(curta, longa, modelo("Depois", 8, 1, longa, curta)).get("Depois"));
    }

    @Test
    void preRequisitoDevolvidoDepoisDaTarefaQueDependeDeleVemAntesDela() {
        TarefaPadrao code = modelo("Code", 16, 1);
        TarefaPadrao testes = modelo("Testes", 8, 0, code);
        // The models are listed with Deploy first: Code runs 01-06 to 01-08 and Testes 01-08 to
        // 01-09, so Deploy lands at 01-09 to 01-10 only if its prerequisite chain is resolved
        // first.
        assertEquals("2026-01-09 2026-01-10", gerar(modelo("Deploy", 8, 0, testes), testes, code).get("Deploy"));
    }

    @Test
    void inicioDoProjetoEhOPisoMesmoComPreRequisitoQueTerminaAntes() {
        TarefaPadrao adiantada = modelo("Adiantada", 8, -3);
        Map<String, String> datas = gerar(adiantada, modelo("Depois", 8, 0, adiantada));
        // With no prerequisite, a negative lag puts the start before the project's, 01-05 minus 3
        // = 01-02; Depois would start 01-03 after its prerequisite but is held at the project
        // start, 01-05.
        assertEquals("2026-01-02 2026-01-03", datas.get("Adiantada"));
        assertEquals("2026-01-05 2026-01-06", datas.get("Depois"));
    }

    @Test
    void preRequisitoDeUmPapelQueOMembroNaoTemEhIgnorado() {
        TarefaPadrao deOutroPapel = modelo("Outro", 80, 0);
        // Outro is not among role 1's models, so Depois starts at the project start plus one day,
        // 01-06; counting Outro's 80 h (ten days, ending 01-15) would have pushed it later.
        assertEquals("2026-01-06 2026-01-07", gerar(modelo("Depois", 8, 1, deOutroPapel)).get("Depois"));
    }
}
